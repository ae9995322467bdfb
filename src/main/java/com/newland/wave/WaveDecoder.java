/*
 * Demodulates audio sample buffers into framed bytes. decodeFrame sends two modes to BitDecoder
 * and the rest to decodeWaves. decodeWaves repeatedly asks findCycle for a preamble of regular
 * half-waves and takes its average cycle. It then reads each following full cycle as a 0 or 1 bit
 * and hands the bits to parseFrame for byte, parity and frame checks. findSyncStart picks one of
 * four clock rows that findCycle enforces, and the static thresholds, set once from the device
 * model, are shared by all the scanning methods.
 */
package com.newland.wave;

import android.os.Build;

final class WaveDecoder {
	/**
	 * A half-wave counts only if its peak rises above highThreshold when positive or falls below
	 * lowThreshold when negative.
	 */
	private static short highThreshold;
	private static short lowThreshold;
	/**
	 * Allowed half-wave widths in samples, inclusive, for clock rows 0 to 3; findSyncStart maps
	 * widths to a row with the same boundaries, and findCycle rejects preamble half-waves outside
	 * that row.
	 */
	private static final int[][] waveWidthRanges = new int[][]{{3, 8}, {9, 13}, {14, 21}, {22, 28}};
	static boolean debugEnabled;

	static {
		lowThreshold = (short)-2000;
		highThreshold = 2000;
		debugEnabled = false;
		// some device models need a different signal amplitude threshold
		String model;
		if((model = Build.MODEL) != null) {
			if(model.startsWith("GT-S5830")) {
				lowThreshold = (short)-10000;
				highThreshold = 10000;
			} else if(model.startsWith("MI-ONE")) {
				lowThreshold = (short)-2000;
				highThreshold = 2000;
			}
		}

	}

	/**
	 * Derives cycle limits from the preamble: widthSum is the total width of waveCount half-waves,
	 * so a full cycle averages 2 * widthSum / waveCount. For widthSum 250 over 25 half-waves,
	 * cycle is 20, minCycle 15, maxCycle 26, minHalfCycle 7 and maxHalfCycle 14. findCycle only
	 * calls this once waveCount is at least 20, so the divisor is never zero.
	 */
	private static CycleInfo createCycleInfo(int dataStart, int widthSum, int waveCount, int clockRange) {
		CycleInfo info;
		(info = new CycleInfo()).clockRange = clockRange;
		info.dataStart = dataStart;
		info.cycle = (int)Math.round((double)widthSum * 2.0D / (double)waveCount);
		// Integer division runs before Math.round, so the fraction is dropped: 255 / 25 gives 10.
		info.halfCycle = Math.round(widthSum / waveCount);
		info.minCycle = (int)Math.ceil((double)(widthSum * 2) * 0.75D / (double)waveCount);
		info.maxCycle = (int)Math.ceil((double)(widthSum * 2) * 1.3D / (double)waveCount);
		info.minHalfCycle = (int)Math.floor((double)widthSum * 0.7D / (double)waveCount);
		info.maxHalfCycle = (int)Math.floor((double)widthSum * 1.4D / (double)waveCount);
		if(debugEnabled) {
			System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", new Object[]{Integer.valueOf(info.cycle), Integer.valueOf(info.minCycle), Integer.valueOf(info.maxCycle), Integer.valueOf(info.minHalfCycle), Integer.valueOf(info.maxHalfCycle)});
		}

		return info;
	}

	/**
	 * Returns the preamble timing and the index where data begins, or null. With a negative clock
	 * it first runs findSyncStart, only to learn the clock row; the scan below still begins at
	 * start. A half-wave ends at the first zero or opposite-sign sample. It is accepted only if
	 * its width fits the clock row, its peak passes the threshold, and the peak exceeds half the
	 * previous peak of the same polarity.
	 */
	private static CycleInfo findCycle(short[] samples, int start, int end, int clock, int flags) {
		if(clock < 0) {
			SyncResult sync;
			if((sync = findSyncStart(samples, start, end)).startIndex < 0) {
				return null;
			}

			clock = sync.clock;
		}

		int index;
		for(; start < end; start = index + 1) {
			// Only a sample beyond a threshold opens a candidate; otherwise index = start makes
			// the outer loop advance by one.
			if(samples[start] > highThreshold || samples[start] < lowThreshold) {
				short peak = samples[start];
				int waveCount = 0;
				int widthSum = 0;
				int waveWidth = 0;
				int positiveLimit = 0;
				int negativeLimit = 0;

				for(index = start; index < end; ++index) {
					if(peak == 0) {
						if(samples[index] != 0) {
							peak = samples[index];
							++waveWidth;
						}
					} else if(peak > 0) {
						if(samples[index] > 0) {
							if(peak < samples[index]) {
								peak = samples[index];
							}

							++waveWidth;
						} else {
							if(debugEnabled) {
								System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(index), Short.valueOf(peak)});
							}

							// Any failed check ends this candidate, and the outer loop retries
							// from index + 1.
							if(waveWidth < waveWidthRanges[clock][0] || waveWidth > waveWidthRanges[clock][1] || peak <= highThreshold || peak <= positiveLimit) {
								// a narrower wave after enough preamble cycles marks the start of data
								if(waveWidth < waveWidthRanges[clock][0] && waveCount >= 20 && peak > highThreshold) {
									// The narrow half-wave is the first piece of data, so data
									// begins where it began: index 500 with waveWidth 4 gives
									// dataStart 496.
									int dataStart = index - waveWidth;
									if(debugEnabled) {
										System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStart), Integer.valueOf(waveCount)});
									}

									return createCycleInfo(dataStart, widthSum, waveCount, clock);
								}

								if(debugEnabled) {
									System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth), Short.valueOf(peak)});
								}
								break;
							}

							++waveCount;
							widthSum += waveWidth;
							// The next positive half-wave must peak above this, so an amplitude
							// drop of more than half ends the preamble.
							positiveLimit = peak / 2;
							// More than 240 regular half-waves with no narrower one ends the
							// candidate without a result.
							if(waveCount > 240) {
								if(debugEnabled) {
									System.out.println("Too Long Pre cycles!");
								}
								break;
							}

							// The sample that closed the half-wave is the first of the next one,
							// hence width 1. If it is zero, peak becomes 0 and waits for a nonzero
							// sample.
							waveWidth = 1;
							peak = samples[index];
						}
					} else if(samples[index] < 0) {
						if(peak > samples[index]) {
							peak = samples[index];
						}

						++waveWidth;
					} else {
						if(debugEnabled) {
							System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(index), Short.valueOf(peak)});
						}

						// Mirror of the positive checks, with negativeLimit holding half of the
						// previous negative peak.
						if(waveWidth < waveWidthRanges[clock][0] || waveWidth > waveWidthRanges[clock][1] || peak >= lowThreshold || peak >= negativeLimit) {
							if(waveWidth < waveWidthRanges[clock][0] && waveCount >= 20 && peak < lowThreshold) {
								int dataStart = index - waveWidth;
								if(debugEnabled) {
									System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStart), Integer.valueOf(waveCount)});
								}

								return createCycleInfo(dataStart, widthSum, waveCount, clock);
							}

							if(debugEnabled) {
								System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(waveWidth), Short.valueOf(peak)});
							}
							break;
						}

						++waveCount;
						widthSum += waveWidth;
						negativeLimit = peak / 2;
						if(waveCount > 240) {
							if(debugEnabled) {
								System.out.println("Too Long Pre cycles!");
							}
							break;
						}

						waveWidth = 1;
						peak = samples[index];
					}
				}
			} else {
				index = start;
			}
		}

		return null;
	}

	/**
	 * Packs bits into bytes of eight data bits, most significant first, each followed by a parity
	 * bit, then validates the frame. A frame is 0xA5, two header bytes whose low 12 bits give the
	 * payload length, the payload, a checksum byte and a closing 0x5A. For example, 68 bits give
	 * (68 - 5) / 9 = 7 bytes, enough for a 2-byte payload.
	 */
	private static void parseFrame(DecodeResult result, byte[] bits, int bitCount, int clock) {
		int byteCount = (bitCount - 5) / 9;
		int byteIndex = 0;
		byte[] bytes = new byte[byteCount];
		int mask = 128;
		int ones = 0;
		int inverted = 0;
		int errors = 0;
		int length = 0;
		// Requiring 33 or more bits also guarantees at least three bytes, enough for the header.
		if(bitCount <= 32) {
			result.setError(-4);
		} else {
			for(int bitIndex = 0; bitIndex < bitCount && byteIndex < byteCount; ++bitIndex) {
				// mask reaching 0 means eight data bits are in, so this bit is the parity bit of
				// the byte just completed.
				if(mask == 0) {
					// a first byte of 0x5A with a wrong parity bit means the signal is inverted
					if(byteIndex == 0 && bytes[0] == 90 && bits[bitIndex] != ones % 2) {
						inverted = 1;
					}

					// The expected parity bit is ones % 2, so the nine bits hold an even number of
					// ones.
					int parity = ones % 2;
					// Once inversion is set, this and every later byte is complemented and the
					// expected parity flipped. Complementing eight bits keeps the parity of the
					// count of ones, but the parity bit itself arrives complemented.
					if(inverted != 0) {
						parity ^= 1;
						bytes[byteIndex] ^= 0xff;
					}

					if(bits[bitIndex] != parity) {
						++errors;
					}

					// Length is read only if the first three bytes passed parity; otherwise it
					// stays 0, and the errors check below rejects the frame anyway.
					if(byteIndex == 2 && errors == 0) {
						length = (bytes[1] & 15) << 8 | bytes[2] & 255;
					}

					mask = 128;
					++byteIndex;
					ones = 0;
				} else {
					if(bits[bitIndex] == 1) {
						bytes[byteIndex] |= mask;
						++ones;
					}

					mask >>= 1;
				}
			}

			if(debugEnabled) {
				for(int i = 0; i < bytes.length; ++i) {
					System.out.printf("%02X", new Object[]{Byte.valueOf(bytes[i])});
				}

				System.out.println();
				System.out.printf("\nCheck Error Bytes:%d\n", new Object[]{Integer.valueOf(errors)});
			}

			// The order matters: the length check proves bytes[length + 3] and bytes[length + 4]
			// lie inside the array before they are read. Error -4 marks size or start byte, -5
			// length or closing byte, -3 parity or checksum.
			if(bytes.length < 3) {
				result.setError(-4);
			} else if(bytes[0] != -91) {
				result.setError(-4);
			} else if(bytes.length - 5 < length) {
				result.setError(-5);
			} else if(bytes[length + 4] != 90) {
				result.setError(-5);
			} else if(errors > 0) {
				result.setError(-3);
			} else if(ChecksumHelper.checksum(bytes, 1, length + 3) != bytes[length + 3]) {
				result.setError(-3);
			} else {
				// The clock is recorded only if result has none yet.
				if(result.getClock() == 0) {
					result.clock = clock;
				}

				result.setData(bytes);
			}
		}
	}

	/**
	 * Decodes each preamble-plus-data burst in the range and keeps the best valid frame. If none
	 * is valid, it returns a result carrying the last parse error, or -1. waveWidth is reset only
	 * after an even half-wave count, so at every second half-wave it holds a full cycle width,
	 * which is compared with the preamble cycle.
	 */
	private static DecodeResult decodeWaves(short[] samples, int start, int end, int clockMode) {
		DecodeResult best = new DecodeResult(-1);
		int bestCheckNum = -1;
		int bestClock = -1;

		while(start < end) {
			// Each pass resumes where the previous decode stopped; null means no more preambles,
			// which ends the search.
			CycleInfo info = findCycle(samples, start, end, -1, 0);
			if(info != null) {
				if(debugEnabled) {
					System.out.println("cycleWidth = " + info.cycle);
				}

				start = info.dataStart;
				int waveWidth = 0;
				int waveCount = 0;
				short peak = samples[start];
				int bitCount = 0;
				// checkNum counts cycles within one sample of the preamble cycle and ranks
				// competing valid frames.
				int checkNum = 0;
				byte[] bits = new byte[3200];
				DecodeResult candidate = new DecodeResult(-1);

				for(; start < end; ++start) {
					if(peak == 0) {
						if(samples[start] != 0) {
							peak = samples[start];
							++waveWidth;
						}
						continue;
					}

					if(peak > 0) {
						if(samples[start] > 0) {
							if(peak < samples[start]) {
								peak = samples[start];
							}

							++waveWidth;
							continue;
						}

						// A half-wave whose peak never crossed the threshold ends this burst.
						if(peak <= highThreshold) {
							if(debugEnabled) {
								System.out.println("pulse err = " + (int)peak);
							}
							break;
						}

						++waveCount;
						if(debugEnabled) {
							System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(start), Short.valueOf(peak)});
						}
					} else {
						if(samples[start] < 0) {
							if(peak > samples[start]) {
								peak = samples[start];
							}

							++waveWidth;
							continue;
						}

						if(peak >= lowThreshold) {
							if(debugEnabled) {
								System.out.println("pulse err = " + (int)peak);
							}
							break;
						}

						++waveCount;
						if(debugEnabled) {
							System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", new Object[]{Integer.valueOf(waveWidth), Integer.valueOf(waveCount), Integer.valueOf(start), Short.valueOf(peak)});
						}
					}

					if(waveCount % 2 == 0) {
						if(debugEnabled) {
							System.out.println("waveCount = " + waveCount + " clockRange = " + info.clockRange + " waveWidth = " + waveWidth);
						}

						// With cycle 22, widths 19 to 25 give a 0, 14 to 18 (within 2 of cycle -
						// 6) give a 1, and anything else ends the burst.
						if(info.clockRange == 1) {
							if(waveWidth >= info.cycle - 3 && waveWidth <= info.cycle + 3) {
								bits[bitCount++] = 0;
								if(waveWidth >= info.cycle - 1 && waveWidth <= info.cycle + 1) {
									++checkNum;
								}

								if(debugEnabled) {
									System.out.println("0");
								}
							} else {
								if(waveWidth < info.cycle - 6 - 2 || waveWidth > info.cycle - 6 + 2) {
									if(debugEnabled) {
										System.out.println("waveWidth err = " + waveWidth);
									}
									break;
								}

								bits[bitCount++] = 1;
								if(waveWidth >= info.cycle - 1 && waveWidth <= info.cycle + 1) {
									++checkNum;
								}

								if(debugEnabled) {
									System.out.println("1");
								}
							}

							// bits holds 3200 entries, so decoding stops once it is full.
							if(bitCount >= 3200) {
								if(debugEnabled) {
									System.out.printf("Buffer Overflow\n");
								}
								break;
							}

							waveWidth = 1;
						} else if(info.clockRange == 3) {
							if(waveWidth >= info.cycle - 7 && waveWidth <= info.cycle + 7) {
								bits[bitCount++] = 0;
								if(waveWidth >= info.cycle - 1 && waveWidth <= info.cycle + 1) {
									++checkNum;
								}

								if(debugEnabled) {
									System.out.println("0");
								}
							} else {
								if(waveWidth < info.cycle - 14 - 6 || waveWidth > info.cycle - 14 + 6) {
									if(debugEnabled) {
										System.out.println("waveWidth err = " + waveWidth);
									}
									break;
								}

								bits[bitCount++] = 1;
								if(waveWidth >= info.cycle - 1 && waveWidth <= info.cycle + 1) {
									++checkNum;
								}

								if(debugEnabled) {
									System.out.println("1");
								}
							}

							if(bitCount >= 3200) {
								if(debugEnabled) {
									System.out.printf("Buffer Overflow\n");
								}
								break;
							}

							waveWidth = 1;
						}
					}

					// Reached only at a half-wave boundary, where the boundary sample opens the
					// next half-wave.
					peak = samples[start];
				}

				// The first burst parses straight into best; a failure leaves its error in best,
				// and the search goes on.
				if(bestCheckNum < 0) {
					parseFrame(best, bits, bitCount, info.clockRange);
					if(best.getErrorCode() == 0) {
						bestClock = info.clockRange;
						if(debugEnabled) {
							System.out.println("last_checkNum = " + checkNum);
						}
						bestCheckNum = checkNum;
					}
					continue;
				}

				parseFrame(candidate, bits, bitCount, info.clockRange);
				if(candidate.getErrorCode() == 0) {
					// keep the frame whose wave widths matched the cycle most closely
					if(checkNum > bestCheckNum) {
						bestClock = info.clockRange;
					} else if(checkNum == bestCheckNum && info.clockRange < bestClock) {
						bestClock = info.clockRange;
					} else {
						checkNum = bestCheckNum;
						candidate = best;
					}

					if(debugEnabled) {
						System.out.println("last_checkNum = " + checkNum);
					}

					bestCheckNum = checkNum;
					best = candidate;
				}
			} else {
				if(debugEnabled) {
					System.out.println("2");
				}
				return best;
			}
		}

		if(debugEnabled) {
			System.out.println("last_checkNum = " + bestCheckNum);
		}

		return best;
	}

	/**
	 * Modes 0 and 2 use BitDecoder, mode 1 decodeWaves with 1, and any other mode decodeWaves with
	 * 3, over samples 0 to length.
	 */
	public static DecodeResult decodeFrame(int mode, short[] samples, int length) {
		return mode != 0 && mode != 2?(mode == 1?decodeWaves(samples, 0, length, 1):decodeWaves(samples, 0, length, 3)):BitDecoder.decode(samples, length);
	}

	/**
	 * Reports where a run of regular half-waves was scanned from and which clock row its widths
	 * fit; startIndex and clock stay -1 if none is found. matchCount grows while consecutive
	 * half-waves share a row and differ in width by at most 2, and restarts at 1 otherwise. For
	 * example, widths 10, 11, 10 all map to row 1 and give matchCount 3.
	 */
	public static SyncResult findSyncStart(short[] samples, int start, int end) {
		SyncResult result;
		(result = new SyncResult()).startIndex = -1;
		result.clock = -1;
		result.status = 0;
		short firstSample = samples[0];

		int index;
		for(; start < end; start = index + 1) {
			if(samples[start] > highThreshold || samples[start] < lowThreshold) {
				int matchCount = 0;
				int waveWidth = 0;
				int clock = -1;
				short peak = samples[start];
				int lastWidth = 0;
				int lastClock = -1;
				int positiveLimit = 0;
				int negativeLimit = 0;

				for(index = start; index < end; ++index) {
					if(peak == 0) {
						if(samples[index] != 0) {
							peak = samples[index];
							++waveWidth;
						}
					} else {
						int nextWidth;
						if(peak > 0) {
							if(samples[index] > 0) {
								if(samples[index] > peak) {
									peak = samples[index];
								}

								nextWidth = waveWidth + 1;
							} else {
								// Widths outside 3 to 28, a weak peak, or a peak under half the
								// previous positive peak abandon the run; the outer loop retries
								// from index + 1.
								if(waveWidth < 3 || waveWidth > 28 || peak <= highThreshold || peak <= positiveLimit) {
									break;
								}

								if(waveWidth <= 8) {
									clock = 0;
								} else if(waveWidth <= 13) {
									clock = 1;
								} else if(waveWidth <= 21) {
									clock = 2;
								} else {
									clock = 3;
								}

								matchCount = lastClock < 0 ? 1 : clock == lastClock && Math.abs(lastWidth - waveWidth) <= 2 ? matchCount + 1 : 1;
								positiveLimit = peak / 2;
								peak = samples[index];
								nextWidth = 1;
								lastClock = clock;
								lastWidth = waveWidth;
							}
						} else if(samples[index] < 0) {
							if(samples[index] < peak) {
								peak = samples[index];
							}

							nextWidth = waveWidth + 1;
						} else {
							if(waveWidth < 3 || waveWidth > 28 || peak >= lowThreshold || peak >= negativeLimit) {
								break;
							}

							if(waveWidth <= 8) {
								clock = 0;
							} else if(waveWidth <= 13) {
								clock = 1;
							} else if(waveWidth <= 21) {
								clock = 2;
							} else {
								clock = 3;
							}

							matchCount = lastClock < 0 ? 1 : clock == lastClock && Math.abs(lastWidth - waveWidth) <= 2 ? matchCount + 1 : 1;
							negativeLimit = peak / 2;
							peak = samples[index];
							nextWidth = 1;
							lastClock = clock;
							lastWidth = waveWidth;
						}

						// The 21st matching half-wave completes sync. startIndex is where this
						// run's scan began, which can precede the matching streak since matchCount
						// restarts without leaving the run.
						if(matchCount > 20) {
							result.startIndex = start;
							result.clock = clock;
							if(debugEnabled) {
								System.out.println("startIndex = " + result.startIndex + " clock = " + result.clock);
							}

							return result;
						}

						waveWidth = nextWidth;
					}
				}
			} else {
				index = start;
			}
		}

		return result;
	}

	/**
	 * Walks backwards from end - 1 over at most 500 samples, counting consecutive half-waves 3 to
	 * 52 samples wide whose peak passes the threshold. Four in a row return -1; otherwise end
	 * comes back unchanged. end must be at least 1, since samples[end - 1] seeds the first
	 * half-wave, and a failing half-wave only resets the count.
	 */
	public static int detectTrailer(short[] samples, int start, int end) {
		short peak = samples[end - 1];
		int remaining = 500;
		int waveWidth = 0;
		int matches = 0;

		// scan backwards over at most 500 samples
		for(int index = end - 1; index >= start && remaining > 0; --index, --remaining) {
			if(peak == 0) {
				if(samples[index] != 0) {
					peak = samples[index];
					++waveWidth;
				}
			} else {
				if(peak > 0) {
					if(samples[index] > 0) {
						if(peak < samples[index]) {
							peak = samples[index];
						}

						++waveWidth;
					} else {
						if(waveWidth >= 3 && waveWidth <= 52 && peak > highThreshold) {
							++matches;
						} else {
							matches = 0;
						}

						peak = samples[index];
						waveWidth = 1;
					}
				} else if(samples[index] < 0) {
					if(peak > samples[index]) {
						peak = samples[index];
					}

					++waveWidth;
				} else {
					if(waveWidth >= 3 && waveWidth <= 52 && peak < lowThreshold) {
						++matches;
					} else {
						matches = 0;
					}

					peak = samples[index];
					waveWidth = 1;
				}

				// end doubles as the return value, so -1 is stored in it before leaving.
				if(matches > 3) {
					end = -1;
					break;
				}
			}
		}

		return end;
	}
}
