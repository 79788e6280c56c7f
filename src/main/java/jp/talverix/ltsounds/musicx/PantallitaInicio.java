/*
 * Runs the app's start screen. It loads remote texts and ad settings, shows an agreement text with
 * accept, decline and optional rate buttons, and sends the user on to MainActivity or out of the
 * app, often through an interstitial ad. onCreate calls setStrictMode before readXmlStructure,
 * which fills the text fields and the integer ad switches; every later choice reads those fields,
 * and any switch the XML does not supply stays -1, which picks the default branch. The click
 * listeners are wired before the ad objects are built at the end of onCreate, which works because
 * they read startAppAd and interstitial_Ad only when tapped. The back key and the decline button
 * share the exit routines showAppnextExit and showStartappExit.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClosed;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.List;
import java.util.Locale;

/**
 * Start screen. It shows the agreement text and a continue button and a decline button, and it
 * plays an interstitial, when one is loaded, before opening MainActivity. Texts and ad choices
 * come from the XML read in readXmlStructure.
 */
public class PantallitaInicio extends Activity {
    /**
     * Device language code from Locale; only "es" selects the Spanish texts, and any other value
     * selects the English ones.
     */
    private String language;
    SharedPreferences sharedPrefs;

    private StartAppAd startAppAd;
    Estrellitas fiveStarsDialog;

    NubecitaXml _xmlStructure;
    private String _folderId = "ltsounds";

    /**
     * Switches filled by readXmlStructure; the code only tests each for == 1, so the -1 default
     * and any other value act as off. For example, if the XML cannot be read, admob stays -1 and
     * both buttons use the Start.io interstitial.
     */
    private int forceExit = -1;
    private int admob = -1;
    private int appnext = -1;
    private  int staticAds = -1;
    private int exitadFB = -1;
    private int exitadAppnext = -1;

    /**
     * Built at the end of onCreate and reused; after each close it reloads itself for the next
     * show.
     */
    Interstitial interstitial_Ad = null;

    /**
     * Texts from the XML; an empty one leaves the layout's own text in place.
     */
    private String messageEn = "";
    private String messageEs = "";
    private String buttonYesEn = "";
    private String buttonNoEn = "";
    private String buttonYesEs = "";
    private String buttonNoEs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantallita_inicio);

        sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        setStrictMode();

        language = Locale.getDefault().getLanguage();
        readXmlStructure();

        // The XML stores line breaks as a backslash followed by n; this turns each such pair into
        // a real newline, so the text shows on several lines.
        messageEn = messageEn.replace("\\n", "\n");
        messageEs = messageEs.replace("\\n", "\n");
        final TextView eula = (TextView) findViewById(R.id.txteula);
        // A text is used only when it is non-empty for the current language, with no fallback
        // across languages: on a Spanish device with an empty messageEs the layout's default text
        // stays even if messageEn is set.
        if(language.equals("es") && !messageEs.equals("")) {
            eula.setText(messageEs);
        } else if(!language.equals("es") && !messageEn.equals("")) {
            eula.setText(messageEn);
        }

        // The "disabled" preference defaults to false, so the rate button shows unless that key
        // has been stored as true; this screen only reads it.
        boolean disabled = sharedPrefs.getBoolean("disabled", false);
        if(!disabled) {
            fiveStarsDialog = new Estrellitas(this, "contact@mail.example");

            final Button ratebutton = (Button) findViewById(R.id.ratebutton);

            ratebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fiveStarsDialog
                            .setRateText(getString(R.string.text_rate))
                            .setTitle(getString(R.string.text_rate_title))
                            .setForceMode(false)
                            .setUpperBound(2)
                            .showAfter(0);
                    // Hiding the button after the first tap stops the dialog from being opened
                    // again from this screen.
                    ratebutton.setVisibility(View.GONE);
                }
            });
        } else {
            Button ratebutton = (Button) findViewById(R.id.ratebutton);
            ratebutton.setVisibility(View.GONE);
        }

        Button button = (Button) findViewById(R.id.btnContinuar);
        if(language.equals("es") && !buttonYesEs.equals("")) {
            button.setText(buttonYesEs);
        } else if(!language.equals("es") && !buttonYesEn.equals("")) {
            button.setText(buttonYesEn);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When admob is 1, the Appnext interstitial_Ad is used. MainActivity is started
                // from the close callback, or at once if no ad is loaded. The callback also
                // reloads the ad for the next use.
                if (admob == 1) {
                    // With no ad loaded, MainActivity opens here at once, and the close callback
                    // below is still registered.
                    if (interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    } else {
                        startActivity(new Intent(PantallitaInicio.this, MainActivity.class));
                    }
                    // Set on each tap; on close it reloads the ad first, so a new one can be
                    // pending for the next tap, then opens MainActivity.
                    interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                            interstitial_Ad.loadAd();
                            Intent intent = new Intent(PantallitaInicio.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Start.io path. MainActivity opens after the ad is hidden, or at once if no
                    // ad is ready.
                    if (startAppAd.isReady()) {
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(Ad ad) {
                                // The reload runs before leaving so that an ad can be ready when
                                // the user comes back to this screen.
                                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                                StartAppAd.enableAutoInterstitial();
                                Intent intent = new Intent(PantallitaInicio.this, MainActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void adDisplayed(Ad ad) {
                            }

                            @Override
                            public void adClicked(Ad ad) {
                            }

                            @Override
                            public void adNotDisplayed(Ad ad) {
                                // A failed display only logs here; MainActivity is not opened from
                                // this branch, so the user stays on this screen.
                                Log.d("ERROR", "Ad not displayed: " + ad);
                            }
                        });
                    } else {
                        startActivity(new Intent(PantallitaInicio.this, MainActivity.class));
                    }
                }
            }
        });
        button = (Button) findViewById(R.id.btnNoContinuar);
        if(language.equals("es") && !buttonNoEs.equals("")) {
            button.setText(buttonNoEs);
        } else if(!language.equals("es") && !buttonNoEn.equals("")) {
            button.setText(buttonNoEn);
        }
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With forceExit == 1 the decline button exits like the back key; otherwise it
                // takes the same ad path to MainActivity as the continue button, so declining does
                // not leave the app.
                if(forceExit == 1) {
                    // The exit choice is checked in order: exitadFB first, then exitadAppnext,
                    // then a plain finish.
                    if(exitadFB == 1) {
                        showAppnextExit();
                    } else {
                        if(exitadAppnext == 1) {
                            showStartappExit();
                        } else {
                            finish();
                        }
                    }
                } else {
                    if (admob == 1) {
                        if (interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            startActivity(new Intent(PantallitaInicio.this, MainActivity.class));
                        }
                        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                            @Override
                            public void onAdClosed() {
                                interstitial_Ad.loadAd();
                                Intent intent = new Intent(PantallitaInicio.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        if (startAppAd.isReady()) {
                            startAppAd.showAd(new AdDisplayListener() {
                                @Override
                                public void adHidden(Ad ad) {
                                    startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                                    StartAppAd.enableAutoInterstitial();
                                    Intent intent = new Intent(PantallitaInicio.this, MainActivity.class);
                                    startActivity(intent);                                    }

                                @Override
                                public void adDisplayed(Ad ad) {
                                }

                                @Override
                                public void adClicked(Ad ad) {
                                }

                                // Here a failed display neither logs nor opens MainActivity.
                                @Override
                                public void adNotDisplayed(Ad ad) {
                                }
                            });
                        } else {
                            startActivity(new Intent(PantallitaInicio.this, MainActivity.class));
                        }
                    }
                }
            }
        });

        // The SDK is initialised before the StartAppAd and Banner below are built.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        // Create the Start.io Ad.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        // Create StartApp Banner.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layoutpublicita);
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner is centred horizontally and pinned to the bottom of its container.
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // LayoutParams sizes are in pixels, so the ad container is fixed at 300 by 50 pixels
        // whatever the screen density; requestLayout applies the change.
        mainLayout.getLayoutParams().height = 50;
        mainLayout.getLayoutParams().width = 300;
        mainLayout.requestLayout();

        // Add the Star.io Banner.
        mainLayout.addView(startAppBanner, bannerParameters);

        // APPNEXT.
        InterstitialConfig config = new InterstitialConfig();
        // staticAds == 1 asks for static creatives; any other value, the -1 default included, asks
        // for managed ones.
        if(staticAds == 1) {
            config.setCreativeType("static");
        } else {
            config.setCreativeType("managed");
        }
        interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID", config);
        // Loading starts here so that an ad may be ready by the first tap; the buttons open
        // MainActivity directly when it is not.
        interstitial_Ad.loadAd();
    }

    public void showStartappExit() {
        // The Start.io SDK gets the back event first, then the Activity's default back handling
        // closes this screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * finish() runs from the close callback, so the activity stays open until an Appnext ad is
     * shown and closed; with no ad loaded it runs at once.
     */
    public void showAppnextExit() {
        if (interstitial_Ad.isAdLoaded()) {
            interstitial_Ad.showAd();
        } else {
            finish();
        }
        // Registered after the show call; when no ad was loaded, finish has already run by this
        // point.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so the Activity's default back never runs
        // from here. Exit follows the same order as the decline button with forceExit == 1, but
        // forceExit is not checked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(exitadFB == 1) {
                showAppnextExit();
            } else {
                if(exitadAppnext == 1) {
                    showStartappExit();
                } else {
                    finish();
                }
            }
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void readXmlStructure() {
        // The parser is created once and kept for later calls.
        if(_xmlStructure == null)
            _xmlStructure = new NubecitaXml();

        String ruta = "https://apps-host.example/wp-content/uploads/apps/"+_folderId+"/xmlstructure.xml";
        try {
            // Fields change only when read returns true; the layout list and the ad list are then
            // applied each on its own.
            if(_xmlStructure.read(this, ruta)) {
                List<NubecitaXml.XmlInfo> xml_layouts = _xmlStructure.layoutTypes();
                List<NubecitaXml.XmlInfo> xml_adtypes = _xmlStructure.adTypes();

                // Only a list with exactly one entry is applied; null, empty or longer lists leave
                // the defaults from the field declarations.
                if (xml_layouts != null && xml_layouts.size() == 1) {
                    NubecitaXml.XmlInfo layouts = xml_layouts.get(0);
                    messageEn = layouts.messageEn;
                    messageEs = layouts.messageEs;
                    buttonYesEn = layouts.buttonYesEn;
                    buttonYesEs = layouts.buttonYesEs;
                    buttonNoEn = layouts.buttonNoEn;
                    buttonNoEs = layouts.buttonNoEs;
                    forceExit = layouts.forceExit;
                }

                if (xml_adtypes != null && xml_adtypes.size() == 1) {
                    NubecitaXml.XmlInfo adtypes = xml_adtypes.get(0);
                    admob = adtypes.admob;
                    appnext = adtypes.appnext;
                    staticAds = adtypes.staticAds;
                    exitadFB = adtypes.exitadFB;
                    exitadAppnext = adtypes.exitadAppnext;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; values copied before it stay, and the rest
            // keep their defaults.
            e.printStackTrace();
        }
    }

    public void setStrictMode() {
        // StrictMode.ThreadPolicy is used only on API levels above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every thread-policy check, disk and network included, for this
            // thread; onCreate sets it before readXmlStructure runs.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }
}
