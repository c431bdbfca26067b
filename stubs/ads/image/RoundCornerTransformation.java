// Stand-in for the maker's rounded-corner image transformation: Glide's own RoundedCorners, radius in dp.
package ads.image;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RoundCornerTransformation extends MultiTransformation<Bitmap> {

    public RoundCornerTransformation(int radiusDp) {
        super(new RoundedCorners(SizeUtils.dp2px(radiusDp)));
    }
}
