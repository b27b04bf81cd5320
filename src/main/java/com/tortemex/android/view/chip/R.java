package com.tortemex.android.view.chip;

public final class R {
    private R() {}

    public static final class Id {
        private Id() {
        }

        public static final int left = 2131297340;
        public static final int right = 2131297828;
    }

    public static final class attr {
        private attr() {
        }

        public static final int chipColor_ = 2130968739;
        public static final int chipDrawable_ = 2130968741;
        public static final int chipLayoutDrawable_ = 2130968749;
        public static final int chipPaddingBottom_ = 2130968752;
        public static final int chipPaddingLeft_ = 2130968753;
        public static final int chipPaddingRight_ = 2130968754;
        public static final int chipPaddingTop_ = 2130968755;
        public static final int chipPadding_ = 2130968756;
        public static final int chipTextPaddingBottom_ = 2130968766;
        public static final int chipTextPaddingLeft_ = 2130968767;
        public static final int chipTextPaddingRight_ = 2130968768;
        public static final int chipTextPaddingTop_ = 2130968769;
        public static final int chipTextPadding_ = 2130968770;
        public static final int deleteIcon_ = 2130968892;
        public static final int hint_ = 2130969039;
        public static final int hintColor_ = 2130969035;
        public static final int labelPosition_ = 2130969098;
        public static final int showDeleteButton_ = 2130969422;
        public static final int showText_ = 2130969431;
        public static final int textColor_ = 2130969565;
        public static final int textSize_ = 2130969570;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886204;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] chipLayout = {
            16842927
        };
        public static final int chipLayout_android_gravity = 0;

        public static final int[] chipLayout_Layout = {
            16842931
        };
        public static final int chipLayout_Layout_android_layout_gravity = 0;

        public static final int[] chip_layout = {
            2130968739, 2130968741, 2130968749, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756,
            2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968892, 2130969035, 2130969039,
            2130969098, 2130969422, 2130969431, 2130969565, 2130969570
        };
        public static final int chip_layout_chipColor_ = 0;
        public static final int chip_layout_chipDrawable_ = 1;
        public static final int chip_layout_chipLayoutDrawable_ = 2;
        public static final int chip_layout_chipPaddingBottom_ = 3;
        public static final int chip_layout_chipPaddingLeft_ = 4;
        public static final int chip_layout_chipPaddingRight_ = 5;
        public static final int chip_layout_chipPaddingTop_ = 6;
        public static final int chip_layout_chipPadding_ = 7;
        public static final int chip_layout_chipTextPaddingBottom_ = 8;
        public static final int chip_layout_chipTextPaddingLeft_ = 9;
        public static final int chip_layout_chipTextPaddingRight_ = 10;
        public static final int chip_layout_chipTextPaddingTop_ = 11;
        public static final int chip_layout_chipTextPadding_ = 12;
        public static final int chip_layout_deleteIcon_ = 13;
        public static final int chip_layout_hint_ = 15;
        public static final int chip_layout_hintColor_ = 14;
        public static final int chip_layout_labelPosition_ = 16;
        public static final int chip_layout_showDeleteButton_ = 17;
        public static final int chip_layout_showText_ = 18;
        public static final int chip_layout_textColor_ = 19;
        public static final int chip_layout_textSize_ = 20;
    }
}
