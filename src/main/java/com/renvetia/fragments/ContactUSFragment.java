/*
 * Contact screen with name, phone and message inputs. The send button is activated only while all
 * three hold non-blank text. A tap on it emails the fields through a chooser to the address from
 * the shared settings. The call button dials the profile phone number, calling directly when
 * CALL_PHONE is granted. Input hints and the action bar title come from NetworkDataSingleton
 * settings. The keyboard is hidden on pause or when IKeyboardListener asks for it.
 */
package com.renvetia.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.listeners.IKeyboardListener;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Settings;

public class ContactUSFragment extends BaseFragment implements IKeyboardListener {
    private View mCallUs;
    private View mSendBtn;

    private EditText mNameInput;
    private EditText mPhoneInput;
    private EditText mMessageInput;
    private ImageView mNameImg;
    private ImageView mPhoneImg;

    private TextView mTitleTxt;
    private TextView mSubTitleTxt;
    private TextView mSecondSubTitleTxt;
    private TextView mSendTxt;

    /**
     * Cached result of checkFillField, refreshed by every text watcher; the send click acts only
     * while it is true.
     */
    private boolean isActiveSendBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be looked up before init and initListeners, which use them.
        initActionBar();
        initViews(view);
        init();
        initListeners();
    }

    private void initViews(View view) {
        mNameInput = (EditText) view.findViewById(R.id.name_input);
        mPhoneInput = (EditText) view.findViewById(R.id.phone_input);
        mMessageInput = (EditText) view.findViewById(R.id.main_text_input);
        mNameImg = (ImageView) view.findViewById(R.id.name_img);
        mPhoneImg = (ImageView) view.findViewById(R.id.phone_img);
        mSendBtn = view.findViewById(R.id.send_btn);
        mCallUs = view.findViewById(R.id.call_us);
        mTitleTxt = (TextView) view.findViewById(R.id.title);
        mSubTitleTxt = (TextView) view.findViewById(R.id.first_sub_title);
        mSecondSubTitleTxt = (TextView) view.findViewById(R.id.second_sub_title);
        mSendTxt = (TextView) view.findViewById(R.id.send_text);
    }

    @Override
    public void onPause() {
    	dismissKeyboard();
        super.onPause();
    }

    private void init() {
        setTypefaces();
        // Settings must already be loaded here. The labels are treated as HTML, so their markup is
        // rendered in the hints.
        Settings settings = NetworkDataSingleton.getInstance().getSettings();
        mNameInput.setHint(Html.fromHtml(settings.getFormField01Label()));
        mPhoneInput.setHint(Html.fromHtml(settings.getFormField02Label()));
        mMessageInput.setHint(Html.fromHtml(settings.getFormField03Label()));
    }

    private void setTypefaces() {
        // Reads the font from assets each time the view is created and applies it to every input
        // and text view.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "typefaces/HelveticaNeueLTStdRoman.ttf");
        mNameInput.setTypeface(typeface);
        mPhoneInput.setTypeface(typeface);
        mMessageInput.setTypeface(typeface);
        mTitleTxt.setTypeface(typeface);
        mSubTitleTxt.setTypeface(typeface);
        mSecondSubTitleTxt.setTypeface(typeface);
        mSendTxt.setTypeface(typeface);

    }

    private String getText(EditText editText) {
        // Trimmed, so input made only of whitespace counts as empty.
        return editText.getText().toString().trim();
    }

    private void initListeners() {
        mSendBtn.setOnClickListener(new SendBtnClickListener());
        mCallUs.setOnClickListener(new CallUsClickListner());
        mNameInput.addTextChangedListener(new NameInputChangeListener());
        mPhoneInput.addTextChangedListener(new PhoneInputChangeListener());
        mMessageInput.addTextChangedListener(new MessageInputChangeListener());
    }

    private final void sendEmailTo(final String email, final String subject, final String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // EXTRA_EMAIL takes an array, here with a single recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // Started on the activity, so request code 1005 comes back to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(Intent.createChooser(intent, "Send Email"), 1005);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private boolean checkFillField() {
        // Example: name "Ann", phone "  " and message "Hi" give false, because the phone trims to
        // empty.
        boolean isName = getText(mNameInput).length() != 0;
        boolean isPhone = getText(mPhoneInput).length() != 0;
        boolean isMessage = getText(mMessageInput).length() != 0;
        return isName && isPhone && isMessage;
    }

    private void initActionBar() {
        try {
            // A host that isn't an ActionBarHolder throws ClassCastException, which is ignored,
            // leaving the title unset.
            String title = NetworkDataSingleton.getInstance().getSettings()
                    .getMenuContactsTitle();
            ((ActionBarHolder) getActivity()).initActionBar(title);
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onBack() {
        // Back closes the whole host activity.
        getActivity().finish();
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // One call per input, each with its own window token, so the keyboard closes whichever
        // input holds focus.
        imm.hideSoftInputFromWindow(mNameInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPhoneInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mMessageInput.getWindowToken(), 0);
    }

    @Override
    public void onCloseKeyboard() {
        dismissKeyboard();
    }

    private final class NameInputChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            isActiveSendBtn = checkFillField();
            // The name and phone watchers set the button after the edit; the message watcher does
            // it in onTextChanged.
            if (isActiveSendBtn) {
                mSendBtn.setActivated(true);
            } else {
                mSendBtn.setActivated(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The icon follows the raw length, so a single space activates it while the send
            // button stays off.
            if (s.length() > 0) {
                mNameImg.setActivated(true);
            } else if (s.length() == 0) {
                mNameImg.setActivated(false);
            }
            // Only the flag is refreshed here; afterTextChanged then sets the button's look from
            // it.
            isActiveSendBtn = checkFillField();
        }
    }

    private final class PhoneInputChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            isActiveSendBtn = checkFillField();
            if (isActiveSendBtn) {
                mSendBtn.setActivated(true);
            } else {
                mSendBtn.setActivated(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mPhoneImg.setActivated(true);
            } else if (s.length() == 0) {
                mPhoneImg.setActivated(false);
            }
            isActiveSendBtn = checkFillField();
        }
    }

    private final class MessageInputChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No icon for this field; only the send button follows the three fields.
            isActiveSendBtn = checkFillField();
            if (isActiveSendBtn) {
                mSendBtn.setActivated(true);
            } else {
                mSendBtn.setActivated(false);
            }
        }

    }

    private final class SendBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The flag, not the button's activated look, decides whether a tap sends.
            if (isActiveSendBtn) {
                String subject = NetworkDataSingleton.getInstance().getSettings()
                        .getFormField03Label();
                // The body uses the untrimmed text, and the subject is the third field's label.
                String message = "Name: " + mNameInput.getText().toString() + ";\nPhone: "
                        + mPhoneInput.getText().toString() + ";\n" + mMessageInput.getText().toString();
                // When offline, an alert is shown instead of the chooser.
                if (CommonUtils.hasConnection(getActivity()))
                    sendEmailTo(NetworkDataSingleton.getInstance().getSettings().getFormEmail(), subject, message);
                else
                    CommonUtils.showAlertConnection(getActivity());
            }
        }
    }

    private final class CallUsClickListner implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CompanyProfile profile = NetworkDataSingleton.getInstance().getProfile();
            String tel = "";
            if (profile != null) {
                tel = profile.getPhone();
            }
            // An empty or null phone number leaves the tap without effect.
            if (tel != null && tel.length() > 0) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it the
                // dialer opens with the number. An empty or missing phone number does nothing.
                boolean canCall = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        }

    }

}
