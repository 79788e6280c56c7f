/*
 * Stand-ins for the device's audio effects, registered as shadows in robolectric.properties:
 * Robolectric's own shadows answer no usable defaults. These give plain device defaults: bass
 * boost and virtualizer strength 0 (strength supported); an equalizer of five bands at 60 Hz,
 * 230 Hz, 910 Hz, 3.6 kHz and 14 kHz with levels from -1500 to 1500 mB, all at 0, and four named
 * presets that set the band levels.
 */
package standin;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

public final class AudioEffects {

	private AudioEffects() {
	}

	private static ByteBuffer nativeOrder(byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Bass boost and virtualizer share their parameter codes: PARAM_STRENGTH_SUPPORTED and
	 * PARAM_STRENGTH. A strength that is set is kept by ShadowAudioEffect.
	 */
	public static class Strength extends ShadowAudioEffect {

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			int code = nativeOrder(parameter.array()).getInt(0);
			if (code == BassBoost.PARAM_STRENGTH_SUPPORTED) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
			} else if (code == BassBoost.PARAM_STRENGTH) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
			}
			return Optional.empty();
		}
	}

	@Implements(BassBoost.class)
	public static class BassBoostStandIn extends Strength {
	}

	@Implements(Virtualizer.class)
	public static class VirtualizerStandIn extends Strength {
	}

	@Implements(Equalizer.class)
	public static class EqualizerStandIn extends ShadowAudioEffect {

		/**
		 * Equalizer.PARAM_PROPERTIES, which is private.
		 */
		private static final int PARAM_PROPERTIES = 9;
		private static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
		private static final String[] PRESET_NAMES = {"Normal", "Bass", "Rock", "Vocal"};
		private static final short[][] PRESET_LEVELS = {
				{0, 0, 0, 0, 0},
				{900, 500, 0, 0, 0},
				{500, 300, -100, 300, 500},
				{-300, 0, 600, 400, -200}};

		private short preset = 0;
		private short[] levels = new short[CENTER_FREQUENCIES.length];

		@Override
		protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
			ByteBuffer p = nativeOrder(param);
			ByteBuffer v = nativeOrder(value);
			switch (p.getInt(0)) {
			case Equalizer.PARAM_BAND_LEVEL:
				levels[p.getInt(4)] = v.getShort(0);
				return 0;
			case Equalizer.PARAM_CURRENT_PRESET:
				preset = v.getShort(0);
				levels = PRESET_LEVELS[preset].clone();
				return 0;
			case PARAM_PROPERTIES:
				preset = v.getShort(0);
				for (int i = 0; i < levels.length; i++) {
					levels[i] = v.getShort(4 + 2 * i);
				}
				return 0;
			default:
				return super.native_setParameter(psize, param, vsize, value);
			}
		}

		@Override
		protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
			ByteBuffer p = nativeOrder(param);
			ByteBuffer v = nativeOrder(value);
			switch (p.getInt(0)) {
			case Equalizer.PARAM_NUM_BANDS:
				v.putShort((short) levels.length);
				return 2;
			case Equalizer.PARAM_LEVEL_RANGE:
				v.putShort((short) -1500).putShort((short) 1500);
				return 4;
			case Equalizer.PARAM_BAND_LEVEL:
				v.putShort(levels[p.getInt(4)]);
				return 2;
			case Equalizer.PARAM_CENTER_FREQ:
				v.putInt(CENTER_FREQUENCIES[p.getInt(4)]);
				return 4;
			case Equalizer.PARAM_CURRENT_PRESET:
				v.putShort(preset);
				return 2;
			case Equalizer.PARAM_GET_NUM_OF_PRESETS:
				v.putShort((short) PRESET_NAMES.length);
				return 2;
			case Equalizer.PARAM_GET_PRESET_NAME:
				byte[] name = PRESET_NAMES[p.getInt(4)].getBytes(StandardCharsets.ISO_8859_1);
				v.put(name).put((byte) 0);
				return name.length + 1;
			case PARAM_PROPERTIES:
				v.putShort(preset).putShort((short) levels.length);
				for (short level : levels) {
					v.putShort(level);
				}
				return v.position();
			default:
				return super.native_getParameter(psize, param, vsize, value);
			}
		}
	}
}
