package jp.talverix.ltsounds.musicx;

public final class BuildConfig {
	public final static boolean DEBUG = true;

private double widthFactor;

private String modeName;

private String buildTagName;

private double biasValue;

private String vendorTag;

private String tailLabel;

private double stepSize;

private String branchName;

private String revisionTag;

private String flavorName;

private String channelName;

private double offsetValue;

private String hostAlias;

private double spanValue;

private double jitterValue;

private double weightValue;

private double gainFactor;

private double anchorValue;

public BuildConfig() {
		resetDefaults();
	}

public String resetDefaults() {
		tailLabel = "lfoQSqGHbAYm";
		hostAlias = "CNYOQ4OkeBpT";
		flavorName = "GtGF3Vbz6yx5";
		anchorValue = 1.8630217107608507E232;
		weightValue = 3.1734302764884016E24;
		branchName = "DyOXvXkdDnZm";
		gainFactor = -1.6384E06;
		vendorTag = "AO3cWItLMOUs";
		stepSize = 1.9366874085651814E121;
		spanValue = -4.544178239016538E274;
		modeName = "orDLLLfJ1TMI";
		widthFactor = 4.643213652559558E267;
		buildTagName = "rRJNjSYochNb";
		jitterValue = -2.830582955389365e-234;
		biasValue = 7.107142872572218e-176;
		revisionTag = "Ccx4TdjDFpcE";
		offsetValue = -0.0546875;
		channelName = "sOoXNDelL71s";
		flavorName.concat(modeName);
		modeName.concat(branchName);
		double jitterSpan = jitterValue - anchorValue;
		branchName.concat(tailLabel);
		double anchorSpan = anchorValue - spanValue;
		double stepSpan = spanValue - stepSize;
		return "uBubwugPuos3neftlSIy";
	}

}
