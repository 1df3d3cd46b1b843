package com.symezo.greenified;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_debug=0x7f070002;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class drawable {
        public static final int button=0x7f020000;
        public static final int buttonstopped=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon72=0x7f020004;
    }
    public static final class id {
        public static final int buttonGoGreen=0x7f0b0001;
        public static final int buttonPro=0x7f0b0004;
        public static final int buttonSave=0x7f0b0011;
        public static final int buttonSettings=0x7f0b0000;
        public static final int chkBacklight=0x7f0b0010;
        public static final int chkBacklightOn=0x7f0b000b;
        public static final int chkBoot=0x7f0b0006;
        public static final int chkNotification=0x7f0b0007;
        public static final int imageView1=0x7f0b0002;
        public static final int linBacklight=0x7f0b000c;
        public static final int mainview=0x7f0b0003;
        public static final int menu_settings=0x7f0b0012;
        public static final int seekBacklight=0x7f0b000e;
        public static final int seekIntensity=0x7f0b0009;
        public static final int settings=0x7f0b0005;
        public static final int txtBacklight=0x7f0b000f;
        public static final int txtBacklightInfo=0x7f0b000d;
        public static final int txtIntensity=0x7f0b000a;
        public static final int txtIntensityInfo=0x7f0b0008;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030001;
        public static final int settings=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
    }
    public static final class raw {
        public static final int greenified=0x7f050000;
        public static final int transparent=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int ga_trackingId=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int menu_settings=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int checked=0x7f040000;
        public static final int custom_checkbox=0x7f040001;
        public static final int unchecked=0x7f040002;
    }
}
