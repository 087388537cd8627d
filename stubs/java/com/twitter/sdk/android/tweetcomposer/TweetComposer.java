// Stand-in for Twitter Kit's tweet-composer (not served by any registry at a version this code fits):
// Builder opens the tweet web intent carrying the text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        /**
         * Web intent only here; the library tries the Twitter app first.
         */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(mText)));
            mContext.startActivity(intent);
        }
    }
}
