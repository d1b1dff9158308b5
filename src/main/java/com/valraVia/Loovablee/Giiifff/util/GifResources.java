/*
 * Holds the fixed list of raw resource ids for the GIFs, as one public static array. Its element
 * type, Integer, matches the array that GifAdapter's constructor takes, so the array can be passed
 * in directly. The array is shared by every reader and is not copied, so changing an element
 * changes it for all of them.
 */
package com.valraVia.Loovablee.Giiifff.util;

import com.valraVia.Loovablee.Giiifff.R;

public class GifResources {

    /**
     * The order here is the order of positions if this array backs an adapter. Each entry must
     * have a matching file in res/raw, or R.raw has no such field and the build fails.
     */
    public static Integer[] IMAGES =
            {R.raw.img43, R.raw.img45, R.raw.img51, R.raw.img54,
                    R.raw.img56, R.raw.gif0, R.raw.gif1, R.raw.gif2, R.raw.gif3,
                    R.raw.gif11, R.raw.gif39, R.raw.gif42, R.raw.gif45, R.raw.gif47,
                    R.raw.gif49, R.raw.gif50, R.raw.image_9, R.raw.image_12,
                    R.raw.image_13, R.raw.image_16, R.raw.image_18, R.raw.img23,
                    R.raw.img30, R.raw.img36, R.raw.img37, R.raw.img38,
                    R.raw.image_41, R.raw.image_44, R.raw.image_47,
                    R.raw.image_48, R.raw.image_49, R.raw.gif22, R.raw.gif25,
                    R.raw.gif28, R.raw.gif29, R.raw.gif30, R.raw.image_51,
                    R.raw.image_53, R.raw.image_54, R.raw.img1_1, R.raw.img1_2,
                    R.raw.img1_3, R.raw.img1_6, R.raw.img1_8, R.raw.img1_14,
                    R.raw.img1_15, R.raw.img1_18, R.raw.img2_1,
                    R.raw.img2_3, R.raw.gif32, R.raw.gif33, R.raw.gif34, R.raw.gif35,
                    R.raw.gif38, R.raw.img2_8, R.raw.img2_12, R.raw.img2_13,
                    R.raw.img3_1, R.raw.img3_2, R.raw.img1_9, R.raw.img1_10,
                    R.raw.img1_11, R.raw.img1_12, R.raw.img1_13, R.raw.img5,
                    R.raw.img11, R.raw.img12, R.raw.img13, R.raw.img19,
                    R.raw.img3_3, R.raw.img3_4, R.raw.img3_7, R.raw.img3_12,
                    R.raw.img3_13, R.raw.img3_14, R.raw.img4_10, R.raw.img4_18,
                    R.raw.image_36, R.raw.image_37, R.raw.image_38,
                    R.raw.image_39, R.raw.image_40, R.raw.img58, R.raw.img60,
                    R.raw.img61, R.raw.img64, R.raw.img377, R.raw.image_1,
                    R.raw.image_2, R.raw.image_3, R.raw.image_4, R.raw.image_5,
                    R.raw.gif12, R.raw.gif13, R.raw.gif14, R.raw.gif15,
                    R.raw.gif17, R.raw.image_22, R.raw.image_27, R.raw.image_30,
                    R.raw.image_31, R.raw.image_32};
}
