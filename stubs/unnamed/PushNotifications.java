// Stand-in for the push notification service SDK: init records the chosen options; nothing remote.
package unnamed;

import android.content.Context;

public final class PushNotifications {
  public enum DisplayOption { Notification }

  /** The options of the last init(), or null before it. */
  static Builder settings;

  public static Builder startInit(Context context) {
    return new Builder();
  }

  public static final class Builder {
    boolean autoPrompt, unsubscribeWhenDisabled, filterOtherReceivers;
    DisplayOption displayOption;

    public Builder setAutoPrompt(boolean value) {
      autoPrompt = value;
      return this;
    }

    public Builder setDisplayOption(DisplayOption value) {
      displayOption = value;
      return this;
    }

    public Builder setUnsubscribeWhenDisabled(boolean value) {
      unsubscribeWhenDisabled = value;
      return this;
    }

    public Builder setFilterOtherReceivers(boolean value) {
      filterOtherReceivers = value;
      return this;
    }

    public void init() {
      settings = this;
    }
  }
}
