/*
 * Builds view intents for fixed store and web pages, plus any given URL. The static initializer
 * reads App.appContext, so that field must be set before this class is first used.
 */
package intents;

import android.content.Intent;
import android.net.Uri;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;

public class LinkIntents {

    static {
        App.appContext.getString(R.string.app_name);
        App.appContext.getPackageName();
        App.appContext.getPackageName();
    }

    public static Intent getDeveloperIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
        // Limits resolution to the Play Store app; where it is absent, starting the intent throws
        // ActivityNotFoundException.
        intent.setPackage("com.android.vending");
        return intent;
    }

    public static Intent getWebsiteIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://appmaker.example/"));
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start this
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getPrivacyPolicyIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://appmaker.example/PrivacyPolicy.php"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Sets no flags, and Uri.parse does no validation, so a malformed URL fails only when started.
     */
    public static Intent createLinkIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getTermsIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://appmaker.example//terms.php"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


}
