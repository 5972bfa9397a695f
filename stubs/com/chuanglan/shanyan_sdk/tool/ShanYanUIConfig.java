// Stand-in for the ShanYan one-key login SDK: how the auth page looks, as the builder was told.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
  /** A view the app adds to the page; a click calls listener, then closes the page when finish is set. */
  public static final class CustomView {
    public final View view;
    public final boolean finish;
    public final ShanYanCustomInterface listener;

    CustomView(View view, boolean finish, ShanYanCustomInterface listener) {
      this.view = view;
      this.finish = finish;
      this.listener = listener;
    }
  }

  public boolean fitsSystemWindows;
  public boolean backPressedAvailable = true;
  public String navText;
  public boolean navReturnImgHidden;
  public boolean logoHidden;
  public int numberSize = 18;
  public boolean numberBold;
  public String logBtnText = "";
  public int logBtnWidth;
  public int logBtnHeight;
  public Drawable logBtnImg;
  public int logBtnBackgroundColor;
  public int privacyOffsetX;
  public int privacyOffsetY;
  public int privacyTextSize = 12;
  public boolean privacyGravityLeft;
  public final List<ConfigPrivacyBean> privacyLinks = new ArrayList<>();
  public boolean privacySmhHidden;
  public int privacyBaseColor;
  public int privacyLinkColor;
  public boolean privacyNameUnderline;
  public boolean privacyState;
  public int checkBoxOffsetX;
  public int checkBoxOffsetY;
  public boolean checkBoxTipDisable;
  public final List<CustomView> customViews = new ArrayList<>();

  public static class Builder {
    private final ShanYanUIConfig config = new ShanYanUIConfig();

    public Builder setFitsSystemWindows(boolean value) { config.fitsSystemWindows = value; return this; }
    public Builder setBackPressedAvailable(boolean value) { config.backPressedAvailable = value; return this; }
    public Builder setNavText(String value) { config.navText = value; return this; }
    public Builder setNavReturnImgHidden(boolean value) { config.navReturnImgHidden = value; return this; }
    public Builder setLogoHidden(boolean value) { config.logoHidden = value; return this; }
    public Builder setNumberSize(int value) { config.numberSize = value; return this; }
    public Builder setNumberBold(boolean value) { config.numberBold = value; return this; }
    public Builder setLogBtnText(String value) { config.logBtnText = value; return this; }
    public Builder setLogBtnWidth(int value) { config.logBtnWidth = value; return this; }
    public Builder setLogBtnHeight(int value) { config.logBtnHeight = value; return this; }
    public Builder setLogBtnImgPath(Drawable value) { config.logBtnImg = value; return this; }
    public Builder setLogBtnBackgroundColor(int value) { config.logBtnBackgroundColor = value; return this; }
    public Builder setPrivacyOffsetX(int value) { config.privacyOffsetX = value; return this; }
    public Builder setPrivacyOffsetY(int value) { config.privacyOffsetY = value; return this; }
    public Builder setPrivacyTextSize(int value) { config.privacyTextSize = value; return this; }
    public Builder setPrivacyOffsetGravityLeft(boolean value) { config.privacyGravityLeft = value; return this; }
    public Builder setPrivacySmhHidden(boolean value) { config.privacySmhHidden = value; return this; }
    public Builder setPrivacyNameUnderline(boolean value) { config.privacyNameUnderline = value; return this; }
    public Builder setPrivacyState(boolean value) { config.privacyState = value; return this; }
    public Builder setCheckBoxTipDisable(boolean value) { config.checkBoxTipDisable = value; return this; }

    public Builder setAppPrivacyOne(String name, String url) {
      config.privacyLinks.add(new ConfigPrivacyBean(name, url));
      return this;
    }

    public Builder setAppPrivacyTwo(String name, String url) {
      return setAppPrivacyOne(name, url);
    }

    public Builder setMorePrivacy(List<ConfigPrivacyBean> links) {
      config.privacyLinks.addAll(links);
      return this;
    }

    public Builder setAppPrivacyColor(int baseColor, int linkColor) {
      config.privacyBaseColor = baseColor;
      config.privacyLinkColor = linkColor;
      return this;
    }

    public Builder setcheckBoxOffsetXY(int x, int y) {
      config.checkBoxOffsetX = x;
      config.checkBoxOffsetY = y;
      return this;
    }

    public Builder addCustomView(View view, boolean finish, boolean type, ShanYanCustomInterface listener) {
      config.customViews.add(new CustomView(view, finish, listener));
      return this;
    }

    public ShanYanUIConfig build() {
      return config;
    }
  }
}
