/*
 * Stand-in for the speech evaluation SDK's SpeechEvaluator (package com.iflytek.cloud), which no
 * package registry serves; no served package scores Mandarin speech either. This plain evaluator
 * lets the app run on the user's own voice, and knows nothing of pronunciation: it records the
 * microphone with android.media.AudioRecord (16 kHz, mono, 16 bit), reports onBeginOfSpeech,
 * onVolumeChanged (0-30, with the recorded bytes) and onEndOfSpeech, and stops when no speech
 * came within vad_bos ms, after vad_eos ms of silence following speech, or after speech_timeout
 * ms when that is positive. It writes the recording as WAV to ise_audio_path, then scores each
 * item of the text (items split by "，" for read_syllable / read_word, each character otherwise)
 * by how much of its share of the speech is voiced, and returns XML in the evaluator's documented
 * detailed format: total_score 0-5 on the paper, its sentences and words, dp_message 16 on an
 * item voiced less than half; silence scores 0 and is rejected. If it cannot record it calls
 * onError. All callbacks run on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SpeechEvaluator {
	private static final int RATE = 16000;
	/** Samples in one 10 ms frame, the unit of beg_pos and end_pos. */
	private static final int FRAME = RATE / 100;
	/** A frame whose RMS reaches this is voiced. */
	private static final int VOICED_RMS = 500;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private volatile Session mSession;

	/** The app passes no listener: the evaluator is ready at once. */
	public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
		return new SpeechEvaluator();
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}

	/** Evaluates the user reading text with the parameters set so far (the app passes no params). */
	public int startEvaluating(String text, String params, EvaluatorListener listener) {
		cancel();
		mSession = new Session(text, new HashMap<String, String>(mParams), listener);
		mSession.start();
		return 0;
	}

	/** Stops recording; no further callbacks arrive. */
	public boolean destroy() {
		cancel();
		return true;
	}

	private void cancel() {
		Session s = mSession;
		mSession = null;
		if (s != null) {
			s.cancelled = true;
		}
	}

	private class Session extends Thread {
		private final String mText;
		private final HashMap<String, String> mP;
		private final EvaluatorListener mListener;
		volatile boolean cancelled;

		Session(String text, HashMap<String, String> params, EvaluatorListener listener) {
			mText = text;
			mP = params;
			mListener = listener;
		}

		private int param(String key, int def) {
			try {
				return Integer.parseInt(mP.get(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		private void post(final Runnable r) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!cancelled) {
						r.run();
					}
				}
			});
		}

		@Override
		public void run() {
			int bos = param("vad_bos", 5000);
			int eos = param("vad_eos", 1800);
			int timeout = param("speech_timeout", -1);
			ByteArrayOutputStream pcm = new ByteArrayOutputStream();
			BitSet voiced = new BitSet();
			int frames = 0;
			int first = -1;
			int last = -1;
			AudioRecord rec = null;
			try {
				int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT), FRAME * 40);
				rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, size);
				if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
					throw new IllegalStateException("no microphone");
				}
				rec.startRecording();
				if (rec.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
					throw new IllegalStateException("not recording");
				}
				post(new Runnable() {
					@Override
					public void run() {
						mListener.onBeginOfSpeech();
					}
				});
				short[] buf = new short[FRAME * 10];
				while (!cancelled) {
					int n = rec.read(buf, 0, buf.length);
					if (n < 0) {
						throw new IllegalStateException("read " + n);
					}
					final byte[] bytes = new byte[n * 2];
					long sum = 0;
					for (int i = 0; i < n; i++) {
						bytes[2 * i] = (byte) buf[i];
						bytes[2 * i + 1] = (byte) (buf[i] >> 8);
						sum += buf[i] * buf[i];
					}
					pcm.write(bytes, 0, bytes.length);
					for (int f = 0; f + FRAME <= n; f += FRAME, frames++) {
						long e = 0;
						for (int i = f; i < f + FRAME; i++) {
							e += buf[i] * buf[i];
						}
						if (Math.sqrt(e / FRAME) >= VOICED_RMS) {
							voiced.set(frames);
							first = first < 0 ? frames : first;
							last = frames;
						}
					}
					final int volume = n == 0 ? 0 : (int) Math.min(30, Math.sqrt(sum / n) / 300);
					post(new Runnable() {
						@Override
						public void run() {
							mListener.onVolumeChanged(volume, bytes);
						}
					});
					if (first < 0 ? frames * 10 >= bos : (frames - 1 - last) * 10 >= eos) {
						break;
					}
					if (timeout > 0 && frames * 10 >= timeout) {
						break;
					}
				}
			} catch (RuntimeException e) {
				post(new Runnable() {
					@Override
					public void run() {
						mListener.onError(new SpeechError("录音失败"));
					}
				});
				return;
			} finally {
				if (rec != null) {
					rec.release();
				}
			}
			if (cancelled) {
				return;
			}
			post(new Runnable() {
				@Override
				public void run() {
					mListener.onEndOfSpeech();
				}
			});
			String path = mP.get("ise_audio_path");
			if (path != null) {
				try {
					writeWav(new File(path), pcm.toByteArray());
				} catch (IOException e) {
					// the score does not need the file
				}
			}
			final String xml = evaluate(mP.get("category"), mText, voiced, first, last, frames);
			post(new Runnable() {
				@Override
				public void run() {
					mListener.onResult(new EvaluatorResult(xml), true);
				}
			});
		}
	}

	private static void writeWav(File file, byte[] pcm) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16);
		h.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
		h.put("data".getBytes()).putInt(pcm.length);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(h.array());
			out.write(pcm);
		} finally {
			out.close();
		}
	}

	/** Scores the items of text on the voiced frames between first and last; see the top. */
	static String evaluate(String category, String text, BitSet voiced, int first, int last, int frames) {
		if (category == null) {
			category = "read_sentence";
		}
		boolean grid = category.equals("read_syllable") || category.equals("read_word");
		// one sentence per item for a grid, else per clause, with one word per character
		List<List<String>> sentences = new ArrayList<List<String>>();
		for (String part : text.split(grid ? "[，,\\s]+" : "[\\p{P}\\s]+")) {
			List<String> words = new ArrayList<String>();
			if (grid && part.length() > 0) {
				words.add(part);
			}
			for (int i = 0; !grid && i < part.length(); i++) {
				words.add(part.substring(i, i + 1));
			}
			if (!words.isEmpty()) {
				sentences.add(words);
			}
		}
		int n = 0;
		for (List<String> s : sentences) {
			n += s.size();
		}
		int span = first < 0 ? 0 : last - first + 1;
		StringBuilder body = new StringBuilder();
		float total = 0;
		int k = 0;
		for (int si = 0; si < sentences.size(); si++) {
			StringBuilder words = new StringBuilder();
			StringBuilder content = new StringBuilder();
			float sum = 0;
			int sBeg = -1;
			int sEnd = 0;
			List<String> s = sentences.get(si);
			for (int wi = 0; wi < s.size(); wi++, k++) {
				int beg = first < 0 ? 0 : first + (int) ((long) k * span / n);
				int end = first < 0 ? 0 : first + (int) ((long) (k + 1) * span / n);
				int len = Math.max(end - beg, 1);
				float score = first < 0 ? 0 : 5f * voiced.get(beg, beg + len).cardinality() / len;
				int dp = score < 2.5f ? 16 : 0;
				String w = s.get(wi);
				words.append(String.format(Locale.US, "<word beg_pos=\"%d\" content=\"%s\" dp_message=\"%d\""
						+ " end_pos=\"%d\" global_index=\"%d\" index=\"%d\" time_len=\"%d\" total_score=\"%.6f\">\n",
						beg, esc(w), dp, end, k, wi, end - beg, score));
				for (int c = 0; c < w.length(); c++) {
					int cb = beg + (end - beg) * c / w.length();
					int ce = beg + (end - beg) * (c + 1) / w.length();
					words.append(String.format(Locale.US, "<syll beg_pos=\"%d\" content=\"%s\" dp_message=\"%d\""
							+ " end_pos=\"%d\" rec_node_type=\"paper\" time_len=\"%d\"/>\n",
							cb, esc(w.substring(c, c + 1)), dp, ce, ce - cb));
				}
				words.append("</word>\n");
				content.append(w);
				sum += score;
				sBeg = sBeg < 0 ? beg : sBeg;
				sEnd = end;
			}
			total += sum;
			body.append(String.format(Locale.US, "<sentence beg_pos=\"%d\" content=\"%s\" end_pos=\"%d\" index=\"%d\""
					+ " time_len=\"%d\" total_score=\"%.6f\" word_count=\"%d\">\n",
					sBeg, esc(content.toString()), sEnd, si, sEnd - sBeg, sum / s.size(), s.size()));
			body.append(words).append("</sentence>\n");
		}
		String paper = String.format(Locale.US, "<%s beg_pos=\"0\" content=\"%s\" end_pos=\"%d\" except_info=\"%d\""
				+ " is_rejected=\"%b\" time_len=\"%d\" total_score=\"%.6f\">\n",
				category, esc(text), frames, first < 0 ? 28673 : 0, first < 0, frames, n == 0 ? 0 : total / n);
		return "<?xml version=\"1.0\" ?>\n<xml_result>\n<" + category + " lan=\"cn\" type=\"study\" version=\"1.0\">\n"
				+ "<rec_paper>\n" + paper + body + "</" + category + ">\n</rec_paper>\n</" + category + ">\n</xml_result>\n";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
