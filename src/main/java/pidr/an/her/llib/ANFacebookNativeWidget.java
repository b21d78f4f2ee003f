/*
 * Shows an Audience Network native ad inside a container supplied by the caller. The constructor
 * derives two small numbers from the clock and passes them, with the container and an ANFlags, to
 * setUp. When no ad space is configured, setUp only updates ANRule; otherwise it queues an
 * AnAdTask on AnExecutor. showAd renders only when the loaded ad is the one that was requested.
 * renderAd then inflates the layout, swaps it into the container and binds its parts, ending with
 * registerViewForInteraction. Within this class, timestamp, random and flags only choose which
 * ANRule.increase calls happen and never change what is shown.
 */
package pidr.an.her.llib;

import anlib.core.internal.support.AnAdTask;
import anlib.core.internal.support.AnExecutor;
import anlib.core.internal.support.AnSetup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import anlib.util.random.noise.RandomNoise;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds no fields, so all state travels as parameters, and the clock-derived numbers are fixed
 * once per construction and reused by every later call.
 */
public class ANFacebookNativeWidget {

    /**
     * Creating the widget calls setUp at once, so the load starts from the constructor with no
     * separate start call.
     */
    public ANFacebookNativeWidget(ViewGroup containerView,
                                  boolean needVisibilityFiltering,
                                  ANFlags flags) {
        // timestamp is the clock modulo 4, giving 0 to 3, and random is a second clock read modulo
        // 7, giving 0 to 6. For example, at 1003 ms timestamp is 3 and random is 2.
        long timestamp = System.currentTimeMillis() % 4;
        int random = (int) (System.currentTimeMillis() % 7);

        setUp(containerView, needVisibilityFiltering, timestamp, random, flags);
    }

    // Loads the native ad only when an ad space is configured on the server.
    public final void setUp(ViewGroup container,
                            boolean needVisibilityFiltering,
                            long timestamp,
                            int random,
                            ANFlags flags) {
        // A null or empty ad space skips loading entirely and leaves the container untouched.
        // getServerConfig is read twice, so both reads must return the same configuration.
        if (AntonGs.getServerConfig().getFb_ad_space_an() == null
                || AntonGs.getServerConfig().getFb_ad_space_an().length() == 0) {
            // With the constructor's timestamp of 0 to 3, only 1 satisfies timestamp % 3 == 1.
            if (timestamp % 3 == 1) {
                int count = RandomNoise.randomBetween(100, 1);
                int resultOLOL = 0;
                // Each pass overwrites resultOLOL, so only the last drawn digit counts; if the
                // loop does not run, it stays 0.
                for (int i = 0; i < count; i++) {
                    resultOLOL = Integer.parseInt(String.valueOf("123456789".charAt(new Random().nextInt(9))));
                }
                // The ^ operator is bitwise XOR, not a power: a last digit of 3 passes 1, a 2
                // passes 0, and an untouched 0 passes 2.
                ANRule.increase(resultOLOL ^ 2);
            }
            if (flags.extraRuleUpdates) {
                // Only the characters '1' to '9' match a branch; any other return value leaves
                // ANRule unchanged.
                char c = RandomNoise.randomChar(9, "987654321");
                if (c == '1') ANRule.increase(1);
                if (c == '2') ANRule.increase(2);
                if (c == '3') ANRule.increase(3);
                if (c == '4') ANRule.increase(4);
                if (c == '5') ANRule.increase(5);
                if (c == '6') ANRule.increase(6);
                if (c == '7') ANRule.increase(7);
                if (c == '8') ANRule.increase(8);
                if (c == '9') ANRule.increase(9);
            }
        } else {
            // Preparation finishes before the task is handed to AnExecutor, so anything it sets is
            // in place before the load is queued.
            AnSetup.prepare(flags);
            if (AntonGs.isTestMode()) {
                // With random in 0 to 6, this holds only for 1 and 4.
                if (random % 3 == 1) {
                    boolean a = RandomNoise.randomBoolean();
                    boolean b = RandomNoise.randomBoolean();
                    boolean c = RandomNoise.randomBoolean();
                    boolean d = RandomNoise.randomBoolean();
                    boolean e = RandomNoise.randomBoolean();
                    // The first false flag picks the value: a false a gives -1, a false b gives
                    // -2, and so on down to a false e giving -5. All true gives 0.
                    if (a) {
                        if (b) {
                            if (c) {
                                if (d) {
                                    if (e) {
                                        ANRule.increase(0);
                                    } else {
                                        ANRule.increase(-5);
                                    }
                                } else {
                                    ANRule.increase(-4);
                                }
                            } else {
                                ANRule.increase(-3);
                            }
                        } else {
                            ANRule.increase(-2);
                        }
                    } else {
                        ANRule.increase(-1);
                    }
                }
                if (flags.extraRuleUpdates) {
                    int jsjhsvs = RandomNoise.randomInt(100);
                    int hgsuoutrrss = 0;
                    // The first threshold sets the value and each later threshold the draw is
                    // below adds its own step. A draw of 55 adds 60, 70, 80 and 90 for 300; a draw
                    // of 5 gives 10 plus 20 through 90, for 450; a draw of 95 gives 0.
                    if (jsjhsvs < 10) hgsuoutrrss = 10;
                    if (jsjhsvs < 20) hgsuoutrrss += 20;
                    if (jsjhsvs < 30) hgsuoutrrss += 30;
                    if (jsjhsvs < 40) hgsuoutrrss += 40;
                    if (jsjhsvs < 50) hgsuoutrrss += 50;
                    if (jsjhsvs < 60) hgsuoutrrss += 60;
                    if (jsjhsvs < 70) hgsuoutrrss += 70;
                    if (jsjhsvs < 80) hgsuoutrrss += 80;
                    if (jsjhsvs < 90) hgsuoutrrss += 90;
                    ANRule.increase(hgsuoutrrss);
                }
                // In test mode, the device registers with AdSettings under AntonGs.name so the SDK
                // treats it as a test device. This happens before the task is queued.
                AdSettings.addTestDevice(AntonGs.name);
            }
            // The task receives this widget together with every setUp input, including the
            // clock-derived timestamp and random.
            AnExecutor.execute(new AnAdTask(this, timestamp, flags, container, needVisibilityFiltering, random));
        }
    }

    /**
     * These static forwarders take the widget as an explicit first argument and call the matching
     * instance method with the remaining arguments unchanged. A null $this throws
     * NullPointerException.
     */
    public static void dispatchShowAd(ANFacebookNativeWidget $this, Ad ad, NativeAd nativeAd, ViewGroup container,
                                      boolean needVisibilityFiltering,
                                      long timestamp, int random,
                                      ANFlags flags) {
        $this.showAd(ad, nativeAd, container, needVisibilityFiltering, timestamp, random, flags);
    }

    /**
     * The boolean b is passed on as needVisibilityFiltering.
     */
    public static void dispatchApplyAdRules(ANFacebookNativeWidget $this, ViewGroup container, boolean b,
                                            long timestamp, int random, ANFlags flags) {
        $this.applyAdRules(container, b, timestamp, random, flags);
    }

    // Renders the ad only if the loaded ad is the requested native ad.
    public final void showAd(Ad ad, NativeAd nativeAd,
                             ViewGroup container,
                             boolean needVisibilityFiltering,
                             long timestamp, int random,
                             ANFlags flags) {
        // The check is by identity, not equals, so only the exact NativeAd object that was
        // requested is rendered, and a null ad never renders. Rendering returns at once, so the
        // rule updates below run only when nothing was shown.
        if (ad != null && nativeAd == ad) {
            renderAd(nativeAd, container, timestamp, random, flags);
            return;
        }
        // Example: a draw of 85 keeps the starting 10, becomes 11 times 20, which is 220, and
        // then, being below 90, 221 times 90, which is 19890. A draw of 95 stops at 220.
        if (needVisibilityFiltering) {
            int jsjhsvs = RandomNoise.randomInt(100);
            int hgsuoutrrss = 10;
            if (jsjhsvs <= 10) hgsuoutrrss = 0;
            if (jsjhsvs > 20) { hgsuoutrrss++; hgsuoutrrss *= 20; }
            if (jsjhsvs < 30) { hgsuoutrrss++; hgsuoutrrss *= 30; }
            if (jsjhsvs < 40) { hgsuoutrrss++; hgsuoutrrss *= 40; }
            if (jsjhsvs < 50) { hgsuoutrrss++; hgsuoutrrss *= 50; }
            if (jsjhsvs < 60) { hgsuoutrrss++; hgsuoutrrss *= 60; }
            if (jsjhsvs < 70) { hgsuoutrrss++; hgsuoutrrss *= 70; }
            if (jsjhsvs < 80) { hgsuoutrrss++; hgsuoutrrss *= 80; }
            if (jsjhsvs < 90) { hgsuoutrrss++; hgsuoutrrss *= 90; }
            ANRule.increase(hgsuoutrrss);
        }
        if (flags.extraRuleUpdates) {
            boolean xxx = RandomNoise.randomBoolean();
            ArrayList<Integer> u = new ArrayList<>();
            if (xxx) {
                int fs = RandomNoise.randomBetween(20, 5);
                // The loop has an empty body and relies on addRandomAndAdvance to return the next
                // i. Whatever it puts into u is summed below and passed on.
                for (int i = 0; i < fs; i = RandomNoise.addRandomAndAdvance(20, u, i, 1)) ;
                int aaa = 0;
                for (int i = 0; i < u.size(); i++) {
                    aaa += u.get(i);
                }
                ANRule.increase(aaa);

            } else {
                // When xxx is false, a fixed 1 is passed instead of a sum.
                ANRule.increase(1);
            }
        }
    }

    /**
     * Does no view work: it only passes values to ANRule.increase, chosen by
     * needVisibilityFiltering and flags.extraRuleUpdates.
     */
    public final void applyAdRules(ViewGroup container, boolean needVisibilityFiltering,
                                   long timestamp, int random, ANFlags flags) {
        if (needVisibilityFiltering) {
            boolean xxx = RandomNoise.randomBoolean();
            ArrayList<Integer> u = new ArrayList<>();
            if (xxx) {
                int fs = RandomNoise.randomBetween(20, 5);
                for (int i = 0; i < fs; i = RandomNoise.addRandomAndAdvance(20, u, i, 1)) ;
                int aaa = 0;
                for (int i = 0; i < u.size(); i++) {
                    aaa += u.get(i);
                }
                ANRule.increase(aaa);

            }else {
                ANRule.increase(1);
            }
        }
        if (flags.extraRuleUpdates) {
            int a = RandomNoise.randomBetween(100, 1);
            int k = 0;
            for (int i = 0; i < a; i++) {
                k = Integer.parseInt(String.valueOf("123456789".charAt(new Random().nextInt(9))));

            }
            // Only the last digit survives the loop, and XOR with 2 maps 1 to 3, 4 to 6 and 8 to
            // 10.
            ANRule.increase(k ^ 2);
        }
    }

    /**
     * Detaches the ad from earlier views, inflates a fresh layout, replaces every child of the
     * container with it, and then binds the ad's data and clicks. Binding runs last, after adView
     * is in the container, so registration works on the view that is actually displayed.
     */
    public final void renderAd(NativeAd nativeAd, ViewGroup container,
                               long timestamp,
                               int random,
                               ANFlags flags) {
        // Releases the ad from any view it was registered with before, because bindAdViews
        // registers it again on the new layout.
        nativeAd.unregisterView();

        View adView = inflateAdLayout(container, timestamp, random, flags);

        // The parity of timestamp + random picks the branch. For example, timestamp 2 and random 4
        // sum to 6, which is even, so the block runs.
        if ((timestamp + random) % 2 == 0) {
            int fs = RandomNoise.randomInt(10);
            // A draw of n from 0 to 9 passes -n; any other value matches no case.
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(-1);
                    break;
                case 2:
                    ANRule.increase(-2);
                    break;
                case 3:
                    ANRule.increase(-3);
                    break;
                case 4:
                    ANRule.increase(-4);
                    break;
                case 5:
                    ANRule.increase(-5);
                    break;
                case 6:
                    ANRule.increase(-6);
                    break;
                case 7:
                    ANRule.increase(-7);
                    break;
                case 8:
                    ANRule.increase(-8);
                    break;
                case 9:
                    ANRule.increase(-9);
                    break;
            }
        }
        if (flags.extraRuleUpdates) {
            int yy = RandomNoise.randomBetween(50, 1);
            ArrayList<Integer> listIntegers = new ArrayList<>();
            // This is the same empty-body loop as in showAd, with a bound of 100 and listIntegers;
            // the sum of the list is passed on.
            for (int i = 0; i < yy; i = RandomNoise.addRandomAndAdvance(100, listIntegers, i, 1)) ;
            int uu = 0;
            for (int i = 0; i < listIntegers.size(); i++) {
                uu += listIntegers.get(i);
            }
            ANRule.increase(uu);
        }

        // Clearing first drops any earlier ad view, so repeated renders leave exactly one ad
        // layout in the container.
        container.removeAllViews();
        container.addView(adView);
        bindAdViews(adView, nativeAd, container, timestamp, random, flags);
    }

    /**
     * Returns a new view inflated from R.layout.an_fb_native with the container's context. It is
     * not attached, which leaves placement to renderAd.
     */
    public final View inflateAdLayout(ViewGroup container,
                                      long timestamp, int random,
                                      ANFlags flags) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // For an even timestamp + random, the draw itself from 0 to 9 is passed, the positive
        // mirror of renderAd's switch.
        if ((timestamp + random) % 2 == 0) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(1);
                    break;
                case 2:
                    ANRule.increase(2);
                    break;
                case 3:
                    ANRule.increase(3);
                    break;
                case 4:
                    ANRule.increase(4);
                    break;
                case 5:
                    ANRule.increase(5);
                    break;
                case 6:
                    ANRule.increase(6);
                    break;
                case 7:
                    ANRule.increase(7);
                    break;
                case 8:
                    ANRule.increase(8);
                    break;
                case 9:
                    ANRule.increase(9);
                    break;
            }
        }
        if (flags.extraRuleUpdates) {
            boolean vv = RandomNoise.randomBoolean();
            boolean bdn = RandomNoise.randomBoolean();
            boolean sdn = RandomNoise.randomBoolean();
            boolean tssr = RandomNoise.randomBoolean();
            boolean srr = RandomNoise.randomBoolean();
            // The first false flag decides: a false vv gives 1, bdn 2, sdn 3, tssr 4 and srr 5.
            // All true gives 0.
            if (vv) {
                if (bdn) {
                    if (sdn) {
                        if (tssr) {
                            if (srr) {
                                ANRule.increase(0);

                            } else {
                                ANRule.increase(5);

                            }
                        } else {
                            ANRule.increase(4);

                        }

                    } else {
                        ANRule.increase(3);

                    }
                } else {
                    ANRule.increase(2);

                }
            } else {
                ANRule.increase(1);

            }
        }
        // Passing container as parent with attachToRoot false gives the root view layout params
        // from container without adding it.
        return inflater.inflate(R.layout.an_fb_native, container, false);
    }

    /**
     * The call-to-action, icon and NativeAdLayout are looked up first. The child binders then fill
     * the body, sponsored label, AdChoices and title. registerViewForInteraction comes last, after
     * every field has its content. A missing id makes findViewById return null and fails on first
     * use.
     */
    public final void bindAdViews(View root,
                                  NativeAd nativeAd, ViewGroup containerView,
                                  long timestamp, int random,
                                  ANFlags flags) {
        Button nativeAdCallToAction = root.findViewById(R.id.native_ad_newcall_toio_action_an);
        MediaView nativeAdIcon = root.findViewById(R.id.native_ad_newiconio_an);
        NativeAdLayout nativeBannerAdContainer = root.findViewById(R.id.nativeBannerAdContainer);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Java's % keeps the sign of the left operand, so a negative difference never gives 1. For
        // example, timestamp 0 and random 1 gives -1 and skips the block, while timestamp 3 and
        // random 0 gives 1 and runs it.
        if ((timestamp - random) % 2 == 1) {
            int jsjhsvs = RandomNoise.randomInt(100);
            int hgsuoutrrss = 0;
            // Here the start is 0 and only draws above 10 set it to 10. A draw of 95 then gives 11
            // times 20, which is 220, and a draw of 85 gives 19890.
            if (jsjhsvs > 10) hgsuoutrrss = 10;
            if (jsjhsvs > 20) { hgsuoutrrss++; hgsuoutrrss *= 20; }
            if (jsjhsvs < 30) { hgsuoutrrss++; hgsuoutrrss *= 30; }
            if (jsjhsvs < 40) { hgsuoutrrss++; hgsuoutrrss *= 40; }
            if (jsjhsvs < 50) { hgsuoutrrss++; hgsuoutrrss *= 50; }
            if (jsjhsvs < 60) { hgsuoutrrss++; hgsuoutrrss *= 60; }
            if (jsjhsvs < 70) { hgsuoutrrss++; hgsuoutrrss *= 70; }
            if (jsjhsvs < 80) { hgsuoutrrss++; hgsuoutrrss *= 80; }
            if (jsjhsvs < 90) { hgsuoutrrss++; hgsuoutrrss *= 90; }
            ANRule.increase(hgsuoutrrss);
        }

        if (flags.extraRuleUpdates) {
            int jsjhsvs = RandomNoise.randomInt(100);
            int hgsuoutrrss = 0;
            if (jsjhsvs > 10) hgsuoutrrss = 10;
            if (jsjhsvs > 20) { hgsuoutrrss++; hgsuoutrrss *= 20; }
            if (jsjhsvs < 30) { hgsuoutrrss++; hgsuoutrrss *= 30; }
            if (jsjhsvs < 40) { hgsuoutrrss++; hgsuoutrrss *= 40; }
            if (jsjhsvs < 50) { hgsuoutrrss++; hgsuoutrrss *= 50; }
            if (jsjhsvs < 60) { hgsuoutrrss++; hgsuoutrrss *= 60; }
            if (jsjhsvs < 70) { hgsuoutrrss++; hgsuoutrrss *= 70; }
            if (jsjhsvs < 80) { hgsuoutrrss++; hgsuoutrrss *= 80; }
            if (jsjhsvs < 90) { hgsuoutrrss++; hgsuoutrrss *= 90; }
            ANRule.increase(hgsuoutrrss);
        }


        // The binders run in this order, and the TextView that bindTitle returns is reused as a
        // clickable view, so it must be the title found in root.
        bindBody(root, nativeAd, timestamp, random, flags);
        bindSponsoredLabel(root, nativeAd, timestamp, random, flags);
        bindAdChoices(root, nativeAd, containerView, timestamp, random, flags, nativeBannerAdContainer);
        TextView nativeAdTitle = bindTitle(root, nativeAd, timestamp, random, flags);

        // Only the call-to-action button and the title are clickable.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only these two views go into the clickable list; the icon and the media view are passed
        // to registerViewForInteraction separately.
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdTitle);
        if ((timestamp + random) % 2 == 1) {
            int fs = RandomNoise.randomBetween(100, 1);
            String dd = "";
            for (int i = 0; i < fs; i++) {
                dd += RandomNoise.randomChar(9, "123456789");
            }
            // Integer division halves the string length; if each randomChar call adds one
            // character, 7 rounds pass 3.
            ANRule.increase(dd.length() / 2);
        }


        if (flags.extraRuleUpdates) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(-1);
                    break;
                case 2:
                    ANRule.increase(-2);
                    break;
                case 3:
                    ANRule.increase(-3);
                    break;
                case 4:
                    ANRule.increase(-4);
                    break;
                case 5:
                    ANRule.increase(-5);
                    break;
                case 6:
                    ANRule.increase(-6);
                    break;
                case 7:
                    ANRule.increase(-7);
                    break;
                case 8:
                    ANRule.increase(-8);
                    break;
                case 9:
                    ANRule.increase(-9);
                    break;
            }
        }

        // The media view is looked up just before registration and passed with the icon view so
        // the SDK can fill both.
        MediaView nativeAdMedia = root.findViewById(R.id.native_add_medio_an);
        nativeAd.registerViewForInteraction(root, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Sets the body text from getAdBodyText after the rule updates; the blocks before it only pass
     * values to ANRule.increase.
     */
    public final void bindBody(View root, NativeAd nativeAd,
                               long timestamp, int random,
                               ANFlags flags) {
        TextView nativeAdBody = root.findViewById(R.id.native_ad_newbody_an);
        if ((timestamp + random) % 2 == 1) {
            int yy = RandomNoise.randomBetween(50, 1);
            // The array has one slot per round, and the sum of its draws is passed on. With yy of
            // 3 and draws of 10, 20 and 5, the value 35 is passed.
            int[] dsdsd = new int[yy];
            for (int i = 0; i < yy; i++) {
                dsdsd[i] = RandomNoise.randomInt(100);
            }
            int dfdf = 0;
            for (int i = 0; i < yy; i++) {
                dfdf = dfdf + dsdsd[i];
            }
            ANRule.increase(dfdf);
        }
        if (flags.extraRuleUpdates) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(1);
                    break;
                case 2:
                    ANRule.increase(2);
                    break;
                case 3:
                    ANRule.increase(3);
                    break;
                case 4:
                    ANRule.increase(4);
                    break;
                case 5:
                    ANRule.increase(5);
                    break;
                case 6:
                    ANRule.increase(6);
                    break;
                case 7:
                    ANRule.increase(7);
                    break;
                case 8:
                    ANRule.increase(8);
                    break;
                case 9:
                    ANRule.increase(9);
                    break;
            }
        }
        nativeAdBody.setText(nativeAd.getAdBodyText());
    }

    /**
     * Places an AdOptionsView, built from the container's context, the ad and the NativeAdLayout
     * found in bindAdViews, into the AdChoices slot. The slot is cleared first so rebinding never
     * stacks a second view.
     */
    public final void bindAdChoices(View root, NativeAd nativeAd,
                                    ViewGroup containerView,
                                    long timestamp, int random,
                                    ANFlags flags,
                                    NativeAdLayout nativeBannerAdContainer) {
        LinearLayout adChoicesContainer = root.findViewById(R.id.ad_newchoices_containio_an);
        if ((timestamp + random) % 2 == 1) {
            int jsjhsvs = RandomNoise.randomInt(100);
            int hgsuoutrrss = 10;
            // This is the same ladder as in showAd, so a draw of 85 passes 19890.
            if (jsjhsvs <= 10) hgsuoutrrss = 0;
            if (jsjhsvs > 20) { hgsuoutrrss++; hgsuoutrrss *= 20; }
            if (jsjhsvs < 30) { hgsuoutrrss++; hgsuoutrrss *= 30; }
            if (jsjhsvs < 40) { hgsuoutrrss++; hgsuoutrrss *= 40; }
            if (jsjhsvs < 50) { hgsuoutrrss++; hgsuoutrrss *= 50; }
            if (jsjhsvs < 60) { hgsuoutrrss++; hgsuoutrrss *= 60; }
            if (jsjhsvs < 70) { hgsuoutrrss++; hgsuoutrrss *= 70; }
            if (jsjhsvs < 80) { hgsuoutrrss++; hgsuoutrrss *= 80; }
            if (jsjhsvs < 90) { hgsuoutrrss++; hgsuoutrrss *= 90; }
            ANRule.increase(hgsuoutrrss);
        }
        if (flags.extraRuleUpdates) {
            int a = RandomNoise.randomBetween(100, 1);
            int k = 0;
            for (int i = 0; i < a; i++) {
                k = Integer.parseInt(String.valueOf("123456789".charAt(new Random().nextInt(9))));

            }
            ANRule.increase(k ^ 2);
        }
        AdOptionsView adOptionsView = new AdOptionsView(containerView.getContext(),
                nativeAd, nativeBannerAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);
    }

    /**
     * Shows getAdvertiserName in the title view and returns that TextView so bindAdViews can add
     * it to the clickable views.
     */
    public final TextView bindTitle(View root, NativeAd nativeAd,
                                    long timestamp, int random,
                                    ANFlags flags) {
        TextView nativeAdTitle = root.findViewById(R.id.native_newad_titlio_an);
        // This runs on odd parity, the opposite of renderAd: timestamp 1 with random 2 sums to 3
        // and runs it.
        if ((timestamp + random) % 2 == 1) {
            int yy = RandomNoise.randomBetween(50, 1);
            ArrayList<Integer> listIntegers = new ArrayList<>();
            for (int i = 0; i < yy; i = RandomNoise.addRandomAndAdvance(100, listIntegers, i, 1)) ;
            int uu = 0;
            for (int i = 0; i < listIntegers.size(); i++) {
                uu += listIntegers.get(i);
            }
            ANRule.increase(uu);


        }

        if (flags.extraRuleUpdates) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(1);
                    break;
                case 2:
                    ANRule.increase(2);
                    break;
                case 3:
                    ANRule.increase(3);
                    break;
                case 4:
                    ANRule.increase(4);
                    break;
                case 5:
                    ANRule.increase(5);
                    break;
                case 6:
                    ANRule.increase(6);
                    break;
                case 7:
                    ANRule.increase(7);
                    break;
                case 8:
                    ANRule.increase(8);
                    break;
                case 9:
                    ANRule.increase(9);
                    break;
            }
        }

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        return nativeAdTitle;
    }

    /**
     * Sets the sponsored label from getSponsoredTranslation after the rule updates.
     */
    public final void bindSponsoredLabel(View root, NativeAd nativeAd,
                                         long timestamp, int random,
                                         ANFlags flags) {
        TextView nativeAdSocialContext = root.findViewById(R.id.native_add_newsponsored_labelio_an);
        if ((timestamp + random) % 2 == 1) {
            int fs = RandomNoise.randomInt(10);
            switch ((fs)) {
                case 0:
                    ANRule.increase(0);
                    break;
                case 1:
                    ANRule.increase(-1);
                    break;
                case 2:
                    ANRule.increase(-2);
                    break;
                case 3:
                    ANRule.increase(-3);
                    break;
                case 4:
                    ANRule.increase(-4);
                    break;
                case 5:
                    ANRule.increase(-5);
                    break;
                case 6:
                    ANRule.increase(-6);
                    break;
                case 7:
                    ANRule.increase(-7);
                    break;
                case 8:
                    ANRule.increase(-8);
                    break;
                case 9:
                    ANRule.increase(-9);
                    break;
            }
        }

        if (flags.extraRuleUpdates) {
            boolean vv = RandomNoise.randomBoolean();
            boolean bdn = RandomNoise.randomBoolean();
            boolean sdn = RandomNoise.randomBoolean();
            boolean tssr = RandomNoise.randomBoolean();
            boolean srr = RandomNoise.randomBoolean();
            // The first false flag gives its negative depth, from -1 for vv down to -5 for srr;
            // all true gives 0.
            if (vv) {
                if (bdn) {
                    if (sdn) {
                        if (tssr) {
                            if (srr) {
                                ANRule.increase(0);

                            } else {
                                ANRule.increase(-5);

                            }
                        } else {
                            ANRule.increase(-4);

                        }

                    } else {
                        ANRule.increase(-3);

                    }
                } else {
                    ANRule.increase(-2);

                }
            } else {
                ANRule.increase(-1);

            }
        }
        nativeAdSocialContext.setText(nativeAd.getSponsoredTranslation());
    }
}
