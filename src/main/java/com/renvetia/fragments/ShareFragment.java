/*
 * Offers four ways to share the app: SMS, email, a Facebook link post and a tweet. On view
 * creation it sets the action-bar title, finds the four option rows and their titles in mMainView,
 * and gives each row its own click listener. It also applies a bundled typeface to the four
 * titles. Message and subject texts come from CommonUtils. The Facebook post also takes its store
 * links and logo from the profile in NetworkDataSingleton.
 */
package com.renvetia.fragments;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

public class ShareFragment extends BaseFragment {

    private View mMainView;
    private RelativeLayout mSmsContainer;
    private RelativeLayout mEmailContainer;
    private RelativeLayout twitterContainer;
    private RelativeLayout facebookContainer;
    private TextView twitterTitle;
    private TextView facebookTitle;
    private TextView emailTitle;
    private TextView smsTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_share, container, false);
        return mMainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initActionBar();
        // initViews reads from mMainView, which onCreateView sets, and must run before
        // initListeners and init because they use the views it finds.
        initViews();
        initListeners();
        init();
    }

    private void initActionBar() {
        try{
            String title = NetworkDataSingleton.getInstance().getSettings().getMenuShareTitle();
            ((ActionBarHolder)getActivity()).initActionBar(title);
        }catch(ClassCastException exc){
            exc.printStackTrace();
        }
    }

    private void initListeners() {
        mSmsContainer.setOnClickListener(new SMSClickListener());
        mEmailContainer.setOnClickListener(new EmailClickListener());
        facebookContainer.setOnClickListener(new FBClickListener());
        twitterContainer.setOnClickListener(new TwitterClickListener());
    }



    private void initViews() {
        twitterContainer = (RelativeLayout) mMainView.findViewById(R.id.twitter_container);
        facebookContainer = (RelativeLayout) mMainView.findViewById(R.id.facebook_container);
        mEmailContainer = (RelativeLayout) mMainView.findViewById(R.id.email_container);
        mSmsContainer = (RelativeLayout) mMainView.findViewById(R.id.sms_container);

        twitterTitle = (TextView) mMainView.findViewById(R.id.twitter_title);
        facebookTitle = (TextView) mMainView.findViewById(R.id.facebook_title);
        emailTitle = (TextView) mMainView.findViewById(R.id.email_title);
        smsTitle = (TextView) mMainView.findViewById(R.id.sms_title);
    }

    private void init(){
        setTypefaces();
    }

    private void setTypefaces() {
        // The typeface is loaded from the app's assets each time the view is created, and one
        // instance is shared by all four titles.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "typefaces/HelveticaNeue.otf");
        twitterTitle.setTypeface(typeface);
        facebookTitle.setTypeface(typeface);
        emailTitle.setTypeface(typeface);
        smsTitle.setTypeface(typeface);
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final class FBClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String googlePlayLink = NetworkDataSingleton.getInstance().getProfile().getGooglePlayUrl();
            String appstoreLink = NetworkDataSingleton.getInstance().getProfile().getAppstoreUrl();
            String companyLink = "http://vendor.example/";

            String linkForShare;

            if( googlePlayLink != null && !googlePlayLink.isEmpty() && (googlePlayLink.contains("http://") ||
                    googlePlayLink.contains("https://"))){
                linkForShare = googlePlayLink;
            }else if(appstoreLink != null && !appstoreLink.isEmpty() && (appstoreLink.contains("http://") ||
                    appstoreLink.contains("https://"))){
                linkForShare = appstoreLink;
            }else{
                linkForShare = companyLink;
            }

            // The profile's logo URL becomes the image of the shared link.
            String logo = NetworkDataSingleton.getInstance().getProfile().getLogoUrl();
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(linkForShare))
                    .setContentTitle(CommonUtils.getSubjectTxt())
                    .setContentDescription(CommonUtils.getMessageTxt())
                    .setImageUrl(Uri.parse(logo))
                    .build();

            ShareDialog shareDialog = new ShareDialog(getActivity());
            // AUTOMATIC lets the Facebook SDK choose which form of the share dialog to show.
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

        }
    }

    private final class TwitterClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Opens the Twitter composer prefilled with CommonUtils' Twitter-specific message, not
            // the general message used by the other options.
            final TweetComposer.Builder builder = new TweetComposer.Builder(getActivity())
                    .text(CommonUtils.getMessageTxtForTW());
            builder.show();
        }
    }

    private final class SMSClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends the same message text that the email body and the Facebook description use.
            CommonUtils.sendSms(getActivity(), CommonUtils.getMessageTxt());
        }
    }

    private final class EmailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommonUtils.sendEmail(getActivity(), null, CommonUtils.getSubjectTxt(), CommonUtils.getMessageTxt());
        }
    }


}
