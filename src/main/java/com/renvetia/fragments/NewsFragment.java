/*
 * Shows a paged news feed whose posts are cached in NetworkDataSingleton. On view creation it
 * builds an adapter for the posts' source type, starts UpdateNewsService when online, and, while
 * resumed, rebuilds the list on each "UPDATE_NEWS" broadcast. Swipe-to-refresh reloads page 1 and
 * replaces the shown posts. Reaching the list end requests the next page until a page comes back
 * empty. addPostToFeed merges each fetched page into the current adapter, or into a new adapter
 * and cache when the source type changes. Tapping a post opens a detail fragment chosen by its
 * source type.
 */
package com.renvetia.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.ScreenBaseActivity;
import com.renvetia.adapters.news.FacebookAdapter;
import com.renvetia.adapters.news.ManualAdapter;
import com.renvetia.adapters.news.NewsAdapter;
import com.renvetia.adapters.news.RssAdapter;
import com.renvetia.adapters.news.TwitterAdapter;
import com.renvetia.comparators.PostedAtComparator;
import com.renvetia.datamodels.Fragments;
import com.renvetia.services.UpdateNewsService;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.renvetia.utils.Singleton;
import com.valrira.appssonnetwork.RestApiManager;
import com.valrira.appssonnetwork.models.Comment;
import com.valrira.appssonnetwork.models.Post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsFragment extends BaseFragment {

    private ListView mNewsList;
    private NewsAdapter adapter;
    /**
     * Set by showProgressDialog and reset to null by dismissProgressDialog, which both GetPostById
     * and UpdateNewsReceiver call.
     */
    private ProgressDialog mDialog;
    /**
     * Created once in onCreate so that onResume and onPause register and unregister the same
     * instance.
     */
    private UpdateNewsReceiver mUpdateNewsReceiver;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last page requested from the server. It starts at 1, returns to 1 after a cleaning refresh,
     * and becomes -1 once a page comes back empty, which stops EndListListener from paging
     * further.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpdateNewsReceiver = new UpdateNewsReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before init and initListeners, because both use mNewsList and
        // swipeRefreshLayout.
        initActionBar();
        initViews(view);
        init();
        initListeners();
        // Without a connection the service is not started; when it does run, its result comes back
        // through the UPDATE_NEWS broadcast handled by UpdateNewsReceiver.
        if (CommonUtils.hasConnection(getActivity())){
            getActivity().startService(new Intent(getActivity(), UpdateNewsService.class));
        }
    }

    private void initViews(View view) {
        mNewsList = (ListView) view.findViewById(R.id.news_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
    }

    /**
     * Rebuilds the adapter from the cached posts and scrolls to the index saved in Singleton; for
     * example, a saved index of 5 selects the sixth row.
     */
    private void init() {
        int currentPositionPost = Singleton.get_instance(getActivity()).getmCurrentPost();

        List<Post> posts = NetworkDataSingleton.getInstance().getPosts();
        // With no posts cached yet, the list starts empty and later pages are added to it.
        if (posts == null) {
            posts = new ArrayList<Post>();
            NetworkDataSingleton.getInstance().setPosts(posts);
        }

        String postType = NetworkDataSingleton.getInstance().getSettings().getPostsType();
        // The first cached post's source type overrides the settings' type, so a cache of twitter
        // posts keeps a TwitterAdapter whatever the settings say.
        if(posts != null && !posts.isEmpty()){
            postType = posts.get(0).getSourceType();
        }

        adapter = selectAdapter(postType, posts);
        // Sorted with PostedAtComparator before the list is attached to the view.
        Collections.sort(posts, new PostedAtComparator());
        mNewsList.setAdapter(adapter);
        mNewsList.setSelection(currentPositionPost);
    }

    /**
     * Matches the type case-insensitively against "facebook", "twitter" and "rss", and gives any
     * other string a ManualAdapter. Returns null when the type is null or the fragment has no
     * activity. Each adapter gets its own EndListListener, so reaching the end of any feed loads
     * the next page.
     */
    private NewsAdapter selectAdapter(String postType, List<Post> posts) {
        if(postType == null || getActivity() == null)
            return null;

        if(postType.equalsIgnoreCase("facebook")){
            return new FacebookAdapter(getActivity(), posts, new EndListListener());
        }else
        if(postType.equalsIgnoreCase("twitter")){
            return new TwitterAdapter(getActivity(), posts, new EndListListener());
        }else
        if(postType.equalsIgnoreCase("rss")){
            return new RssAdapter(getActivity(), posts, new EndListListener());
        }else {
            return new ManualAdapter(getActivity(), posts, new EndListListener());
        }
    }

    private void initListeners() {
        mNewsList.setOnItemClickListener(new NewsClickListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    private void initActionBar() {
        try{
            // If the host is not an ActionBarHolder, the failed cast is only logged and the action
            // bar keeps its current title.
            String title = NetworkDataSingleton.getInstance().getSettings().getMenuNewsTitle();
            ((ActionBarHolder)getActivity()).initActionBar(title);
        }catch(ClassCastException exc){
            exc.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        // Resets the saved list position so the feed next opens at its top row, then closes the
        // host activity.
        Singleton.get_instance(getActivity()).setmCurrentPost(0);
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so update broadcasts only reach a resumed
        // fragment.
        getActivity().unregisterReceiver(mUpdateNewsReceiver);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(mUpdateNewsReceiver, new IntentFilter("UPDATE_NEWS"));
    }

    private void showProgressDialog(){
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("Loading post ...");
        mDialog.show();
    }

    private void dismissProgressDialog(){
        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();

        mDialog = null;
    }

    /**
     * Merges one fetched page; an empty page changes nothing. If the page's first source type
     * matches the cached first post's, the posts are appended to the current adapter, after
     * clearing it and resetting currentPage when isCleanOld is true. Otherwise, including when the
     * cache is empty, a new adapter is built and the page replaces the cached list. For example, a
     * refresh that returns rss posts while twitter posts are cached switches the list to an
     * RssAdapter. Relies on init having stored a non-null list.
     */
    private void addPostToFeed(List<Post> posts, boolean isCleanOld){
        List<Post> oldPosts = NetworkDataSingleton.getInstance().getPosts();

        String oldSourceType = null;
        if(!oldPosts.isEmpty()){
            oldSourceType = oldPosts.get(0).getSourceType();
        }

        if(!posts.isEmpty()){
            String newSourceType = posts.get(0).getSourceType();

            // Sorted before either branch, so appended pages and replacement pages both follow
            // PostedAtComparator order.
            Collections.sort(posts, new PostedAtComparator());

            if(oldSourceType != null && newSourceType.equalsIgnoreCase(oldSourceType)){
                if(isCleanOld){
                    adapter.clearPosts();
                    currentPage = 1;
                }
                adapter.addAll(posts);
            }else{
                adapter = selectAdapter(newSourceType, posts);
                NetworkDataSingleton.getInstance().setPosts(posts);

                // Skipped when selectAdapter returned null, such as when the fragment has no
                // activity.
                if(adapter != null) {
                    mNewsList.setAdapter(adapter);
                }
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // Requests page 1, the page that paging below counts on from.
            RestApiManager manager = new RestApiManager("auto-mechanics");
            manager.getPostsAsync(1, new Callback<List<Post>>() {
                @Override
                public void success(List<Post> posts, Response response) {
                    // true clears the old posts and resets currentPage to 1, so paging starts
                    // again after this page.
                    addPostToFeed(posts, true);
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The spinner stops on both outcomes; a failure leaves the shown posts
                    // unchanged.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    private class UpdateNewsReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("UPDATE_NEWS")){
                // The list is rebuilt from the cache only when the UPDATE extra is true; the
                // dialog is dismissed in either case.
                if(intent.getExtras().getBoolean("UPDATE")){
                    init();
                }
                dismissProgressDialog();
            }
        }
    }

    private final class NewsClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapter,
                final View view,
                final int position,
                final long id) {
            final Post item = (Post) adapter.getItemAtPosition(position);

            Fragment frag = null;

            // Online facebook posts start GetPostById, which opens the post itself once its
            // comments load, so frag stays null here. Offline they open at once with null
            // comments. Other types open directly.
            if(item.getSourceType().equalsIgnoreCase("facebook")){
                if(CommonUtils.hasConnection(getActivity())) {
                    new GetPostById(item).execute(item.getId());
                }else{
                    frag = FbPostFragment.getInstance(item, null, NewsFragment.this);
                }
            }else if(item.getSourceType().equalsIgnoreCase("twitter")){
                frag = TwitterPostFragment.getInstance(item, NewsFragment.this);
            }else if(item.getSourceType().equalsIgnoreCase("rss")){
                frag = FeedPostFragment.getInstance(item, NewsFragment.this);
            }else {
                frag = ManualFeedPostFragment.getInstance(item, NewsFragment.this);
            }

            if(frag != null){
                ((ScreenBaseActivity) getActivity()).showFragment(frag, false, Fragments.POST);
            }
        }
    }

    /**
     * Loads a post's comments off the main thread while the progress dialog shows. On any failure
     * the post gets an empty comment list, so the detail screen still opens. onPostExecute uses
     * the stored post, which is the same object doInBackground returns.
     */
    private class GetPostById extends AsyncTask<Integer, Void, Post>{

        private Post post;

        public GetPostById(Post post) {
            this.post = post;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Post doInBackground(Integer... params) {
            RestApiManager manager = new RestApiManager("auto-mechanics");
            try{
                List<Comment> comments = manager.getCommentsByPost(params[0]);
                post.setComments(comments);
            }catch(Exception e){
                e.printStackTrace();
                post.setComments(new ArrayList<Comment>());
            }
            return post;
        }

        @Override
        protected void onPostExecute(Post result) {
            dismissProgressDialog();
            try{
                if(post != null){
                    Fragment frag = FbPostFragment.getInstance(post, post.getComments(), NewsFragment.this);
                    // The fragment may have lost its activity by the time the load finishes, so
                    // the fragment is shown only while one is attached.
                    if(frag != null && getActivity() != null){
                        ((ScreenBaseActivity) getActivity()).showFragment(frag, false, Fragments.POST);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class EndListListener implements NewsAdapter.OnEndListListener{

        @Override
        public void onEnd() {
            // -1 means the feed is exhausted. The page number is raised before each request, so
            // after page 1 the first end-of-list event asks for page 2.
            if(currentPage != -1) {
                currentPage++;

                RestApiManager manager = new RestApiManager("auto-mechanics");
                manager.getPostsAsync(currentPage, new Callback<List<Post>>() {
                    @Override
                    public void success(List<Post> posts, Response response) {
                        // An empty page marks the end of the feed and stops further requests from
                        // onEnd.
                        if(posts.isEmpty()){
                            currentPage = -1;
                        }else {
                            addPostToFeed(posts, false);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }
    }
}
