/*
 * Integer codes shared by the scribbling screen. The launch request codes are 1000 and 2000, since
 * the second is derived from the first. The CONTROL_BUTTON values from 0x100 identify top-level
 * control bar buttons, and those at 0x1000 plus 1 to 5 identify items inside the setting button's
 * group. The MESSAGE values 0x0a to 0x0f are the what codes that ScrawlActivity's handler switches
 * on.
 */
package org.jalnerix.vxn6t7;

public class Constants {
    public static final String AP_ID = "YOUR_AP_ID";
    public static final String AP_KEY = "YOUR_AP_KEY";
    public static final int REQUEST_CODE_LAUNCH_GALLERY = 1000;
    public static final int REQUEST_CODE_LAUNCH_SCRAWL = REQUEST_CODE_LAUNCH_GALLERY + 1000;

    public static final int CONTROL_BUTTON_SETTING = 0x100;
    public static final int CONTROL_BUTTON_PAINT = 0x101;
    public static final int CONTROL_BUTTON_ERASE = 0x102;
    public static final int CONTROL_BUTTON_REPAINT = 0x103;
    public static final int CONTROL_BUTTON_SAVE = 0x104;

    public static final int CONTROL_BUTTON_SETTING_PAINT_SIZE = 0x1000 + 0x01;
    public static final int CONTROL_BUTTON_SETTING_PAINT_COLOR = 0x1000 + 0x02;
    public static final int CONTROL_BUTTON_SETTING_PAINT_BLUR = 0x1000 + 0x03;
    public static final int CONTROL_BUTTON_SETTING_PAINT_EMBOSS = 0x1000 + 0x04;
    public static final int CONTROL_BUTTON_SETTING_PAINT_NORMAL = 0x1000 + 0x05;


    public static final int MESSAGE_SHOW_PROGRESS = 0x0a;
    public static final int MESSAGE_HIDE_PROGRESS = 0x0b;
    public static final int MESSAGE_SAVE_BITMAP_FINISH = 0x0c;
    public static final int MESSAGE_LOAD_BITMAP = 0x0d;
    public static final int MESSAGE_INIT_COMPONENT = 0x0e;
    public static final int MESSAGE_PHOTO_NOT_EXIST = 0x0f;
}
