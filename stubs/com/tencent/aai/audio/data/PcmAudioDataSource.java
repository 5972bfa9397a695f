// Stand-in for the Tencent AAI speech SDK: where a recognition reads its 16 kHz 16-bit mono audio.
package com.tencent.aai.audio.data;

import com.tencent.aai.exception.ClientException;

public interface PcmAudioDataSource {
  void start() throws ClientException;

  void stop();

  /** Reads up to size samples into audioPcmData; returns the count, or -1 when there is no more. */
  int read(short[] audioPcmData, int size);

  boolean isSetSaveAudioRecordFiles();
}
