// Stands in for the image picker library's result callback.
package picker.result.callback;

public interface ResultCallback {

    boolean shouldCrop();

    /**
     * Gets the picked (or cropped) picture as a File, or the crop error.
     */
    void onResult(Object result);
}
