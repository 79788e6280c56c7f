/*
 * Application subclass that lazily creates a single Google Analytics Tracker for the fixed
 * property id and hands that same instance to every caller. Creation and reading happen under a
 * lock on the application object, so concurrent first calls cannot build two trackers. Both the
 * constructor and getTracker end by calling resetTrackerState.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";

    /**
     * Null until the first getTracker call, then reused for the life of the application object.
     */
    Tracker mTracker;

    private int queueCapacity;
    
	private double lowerBound;

    public AnalyticsApplication() {
        resetTrackerState();
    }

    Tracker getTracker() {
        Tracker tracker;
        // The null check and the assignment share one lock, so only the first caller creates the
        // tracker; the reference is copied inside the lock and returned outside it.
        synchronized (this) {
            if (mTracker == null) {
                // Uses the application as the Context, which is only attached after construction,
                // so getTracker must not be called from the constructor.
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                mTracker = analytics.newTracker(PROPERTY_ID);
            }
            tracker = mTracker;
        }
        resetTrackerState();
        return tracker;
    }

private double midpoint;
private String tagSuffix;

private int batchSize;

private int sampleRate;

private String suffixLabel;

private String userAgentName;

private String serverRegion;

private int pauseSeconds;

private String apiKeyPrefix;

private int minThreads;

private int retryCount;

private double decayRate;

private String statusKey;

private String sessionToken;

private int threadPriority;

private String cacheDirName;

private double baseWeight;

private double minDelay;

private int heapLimit;

private double upperBound;

private double scaleFactor;

private String endpointHost;
private String logPrefix;

private int timeoutSeconds;

private double maxDelay;

private int pollInterval;

private double epsilon;

private double ceilingWeight;

/**
 * Reassigns the fields listed above to fixed values and returns a fixed string; it runs from the
 * constructor and after each getTracker call.
 */
public String resetTrackerState() {
		endpointHost = "MMOUXtQVfylA";
		suffixLabel = "tzt8M2tZKxHs";
		pollInterval = 68;
		lowerBound = -5.4942631238109186E271;
		logPrefix = "W7YanBOyUB7r";
		queueCapacity = 96;
		retryCount = 10;
		apiKeyPrefix = "NwBI44iNspYn";
		maxDelay = -4.853883632788439E295;
		tagSuffix = "t1GifLtKtu1o";
		minDelay = 1.347997333357532E69;
		userAgentName = "psF6VQoNbYDf";
		cacheDirName = "GzDqxH1wj3iE";
		threadPriority = 22;
		baseWeight = -3.5571329813703535E80;
		minThreads = 20;
		sampleRate = 1;
		epsilon = 1.0164395367051604e-19;
		batchSize = 40;
		sessionToken = "Sr1QmUPBLga6";
		scaleFactor = 5.094838643083636E203;
		decayRate = 2.1612908839133068e-222;
		timeoutSeconds = 62;
		midpoint = 1.4560964013197766E110;
		upperBound = 2.3398567033893556E170;
		ceilingWeight = 1.4385017319856092E148;
		heapLimit = 84;
		statusKey = "y3asMiTc5zwA";
		pauseSeconds = 35;
		serverRegion = "eEmXLSFkLrJI";
		int threadTotal = minThreads + threadPriority;
		apiKeyPrefix.concat(suffixLabel);
		double midSpan = midpoint - decayRate;
		int priorityTotal = threadPriority + pollInterval;
		double decaySpan = decayRate - minDelay;
		int pollTotal = pollInterval + retryCount;
		double delaySpan = minDelay - upperBound;
		double boundSpan = upperBound - lowerBound;
		int retryTotal = retryCount + queueCapacity;
		return "NU3AAEKAMjZb6kAU1b4j";
	}

}
