/*
 * Lists the library packages React Native loads, in registration order, ending with
 * AudioUtilsPackage from the app's own audioplayer code. Each getPackages call builds new package
 * objects inside a new list, so callers never share package instances or lists.
 */
package com.facebook.react;

import android.app.Application;

import audioplayer.AudioUtilsPackage;

import com.jalderix.nitro.NitroModulesPackage;
import com.jalderix.nitro.deviceinfo.DeviceInfoPackage;
import com.jalderix.nitro.lottie.NitroLottiePackage;
import com.jalderix.nitro.miaoke.audioplayer.MKAudioPlayerPackage;
import com.jalderix.nitro.miaoke.audiorecorder.AudioRecorderPackage;
import com.jalderix.nitro.miaokegrpc.MiaokeGrpcModule;
import com.jalderix.nitro.shanyan.ShanyanPackage;
import com.jalderix.nitro.stkouyu.StkouyuReactPackage;
import com.jalderix.nitro.tencentaudiorecognize.TencentAudioRecognizePackage;
import com.jalderix.nitro.tiktokbiz.TiktokBizPackage;
import com.jalderix.nitro.weixinopen.WeixinOpenReactPackage;
import com.obtalia.ObtaLiaPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages of the libraries in the tree, as autolinking lists them.
 */
public class PackageList {
  private final Application application;

  public PackageList(Application application) {
    this.application = application;
  }

  /**
   * Arrays.asList has a fixed size; copying it into an ArrayList lets the caller add or remove
   * packages.
   */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new NitroModulesPackage(),
      new DeviceInfoPackage(),
      new MKAudioPlayerPackage(),
      new AudioRecorderPackage(),
      new MiaokeGrpcModule(),
      new ShanyanPackage(),
      new StkouyuReactPackage(),
      new TencentAudioRecognizePackage(),
      new TiktokBizPackage(),
      new NitroLottiePackage(),
      new WeixinOpenReactPackage(),
      new ObtaLiaPackage(),
      new AudioUtilsPackage()
    ));
  }
}
