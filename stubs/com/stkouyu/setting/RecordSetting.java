// Stand-in for the stkouyu speech evaluation SDK: what to record and evaluate, and how.
package com.stkouyu.setting;

import java.util.ArrayList;
import java.util.List;

public class RecordSetting {
  private String coreType;
  private String refText;
  private String audioType = "wav";
  private int channel = 1;
  private int sampleRate = 16000;
  private String compress = "raw";
  private int max_ogg_delay;
  private String audioPath;
  private boolean autoRetry;
  private boolean forceRecord;
  private List<String> errIds = new ArrayList<>();
  private String recordName;
  private String recordFilePath;
  private boolean needSoundIntensity;
  private int vad_detction;
  private int seek;
  private int ref_length;
  private boolean needRequestParamsInResult;
  private boolean needAttachAudioUrlInResult;
  private boolean needWordScoreInParagraph;
  private String dict_type;
  private boolean needPhonemeOutputInWord;
  private int agegroup;
  private double slack;
  private int realtime_feedback;
  private double scaleD = 100;
  private double precision = 1;
  private String dict_dialect;
  private int readtypeDiagnosis;
  private int output_rawtext;
  private boolean blendPhonemeEnable;

  public String getCoreType() { return coreType; }
  public void setCoreType(String value) { coreType = value; }
  public String getRefText() { return refText; }
  public void setRefText(String value) { refText = value; }
  public String getAudioType() { return audioType; }
  public void setAudioType(String value) { audioType = value; }
  public int getChannel() { return channel; }
  public void setChannel(int value) { channel = value; }
  public int getSampleRate() { return sampleRate; }
  public void setSampleRate(int value) { sampleRate = value; }
  public String getCompress() { return compress; }
  public void setCompress(String value) { compress = value; }
  public int getMax_ogg_delay() { return max_ogg_delay; }
  public void setMax_ogg_delay(int value) { max_ogg_delay = value; }
  public String getAudioPath() { return audioPath; }
  public void setAudioPath(String value) { audioPath = value; }
  public boolean isAutoRetry() { return autoRetry; }
  public void setAutoRetry(boolean value) { autoRetry = value; }
  public boolean isForceRecord() { return forceRecord; }
  public void setForceRecord(boolean value) { forceRecord = value; }
  public List<String> getErrIds() { return errIds; }
  public void setErrIds(List<String> value) { errIds = value; }
  public String getRecordName() { return recordName; }
  public void setRecordName(String value) { recordName = value; }
  public String getRecordFilePath() { return recordFilePath; }
  public void setRecordFilePath(String value) { recordFilePath = value; }
  public boolean isNeedSoundIntensity() { return needSoundIntensity; }
  public void setNeedSoundIntensity(boolean value) { needSoundIntensity = value; }
  public int getVad_detction() { return vad_detction; }
  public void setVad_detction(int value) { vad_detction = value; }
  public int getSeek() { return seek; }
  public void setSeek(int value) { seek = value; }
  public int getRef_length() { return ref_length; }
  public void setRef_length(int value) { ref_length = value; }
  public boolean isNeedRequestParamsInResult() { return needRequestParamsInResult; }
  public void setNeedRequestParamsInResult(boolean value) { needRequestParamsInResult = value; }
  public boolean isNeedAttachAudioUrlInResult() { return needAttachAudioUrlInResult; }
  public void setNeedAttachAudioUrlInResult(boolean value) { needAttachAudioUrlInResult = value; }
  public boolean isNeedWordScoreInParagraph() { return needWordScoreInParagraph; }
  public void setNeedWordScoreInParagraph(boolean value) { needWordScoreInParagraph = value; }
  public String getDict_type() { return dict_type; }
  public void setDict_type(String value) { dict_type = value; }
  public boolean isNeedPhonemeOutputInWord() { return needPhonemeOutputInWord; }
  public void setNeedPhonemeOutputInWord(boolean value) { needPhonemeOutputInWord = value; }
  public int getAgegroup() { return agegroup; }
  public void setAgegroup(int value) { agegroup = value; }
  public double getSlack() { return slack; }
  public void setSlack(double value) { slack = value; }
  public int getRealtime_feedback() { return realtime_feedback; }
  public void setRealtime_feedback(int value) { realtime_feedback = value; }
  public double getScaleD() { return scaleD; }
  public void setScaleD(double value) { scaleD = value; }
  public double getPrecision() { return precision; }
  public void setPrecision(double value) { precision = value; }
  public String getDict_dialect() { return dict_dialect; }
  public void setDict_dialect(String value) { dict_dialect = value; }
  public int getReadtypeDiagnosis() { return readtypeDiagnosis; }
  public void setReadtypeDiagnosis(int value) { readtypeDiagnosis = value; }
  public int getOutput_rawtext() { return output_rawtext; }
  public void setOutput_rawtext(int value) { output_rawtext = value; }
  public boolean isBlendPhonemeEnable() { return blendPhonemeEnable; }
  public void setBlendPhonemeEnable(boolean value) { blendPhonemeEnable = value; }
}
