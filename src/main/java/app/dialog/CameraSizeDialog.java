/*
 * Shows a centred dialog, 80% of the screen wide, that lists the camera preview sizes held by the
 * application object and lets the user pick one. The constructor builds everything through
 * initViews, which sizes the window and then fills the list through initRecycler, so the dialog is
 * ready once constructed. Picking a row closes the dialog and then hands the size to the
 * SizeListener; the close image only closes it.
 */
package app.dialog;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmemex.magnifying.MyApplication;
import com.solmemex.magnifying.R;
import com.solmemex.magnifying.wiget.CenterDialogAdapter;

import java.util.List;

public class CameraSizeDialog extends ThemedDialog implements View.OnClickListener {
    public final Activity activity;
    /**
     * Receives the chosen size; onSizeChosen calls it after the dialog is dismissed.
     */
    public SizeListener listener;

    public CameraSizeDialog(@NonNull Activity context, SizeListener listener) {
        super(context, R.style.AppDialog);
        activity = context;
        this.listener = listener;
        initViews();
    }

    public final void initViews() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_camera_size);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
            float screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            // 80% of the screen width, truncated: 1080 gives 864.
            params.width = (int) (screenWidth * 0.8f);
        }
        // params is set only inside the window check, so a non-null value also means window is
        // non-null here.
        if (params != null){
            window.setAttributes(params);
        }
        initRecycler();
        findViewById(R.id.image_size_close).setOnClickListener((v) -> onCloseClick(v));
    }

    public final void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_sizes);
        CenterDialogAdapter adapter = new CenterDialogAdapter((size) -> {
            onSizeChosen(size);
        });
        // A null or empty size list leaves the adapter empty, so the dialog shows no rows.
        if (MyApplication.getContext().previewSizes != null && MyApplication.getContext().previewSizes.size() > 0) {
            List<Camera.Size> list = MyApplication.getContext().previewSizes;
            adapter.addSizes(list);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onSizeChosen(Camera.Size size) {
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closed.
        dismiss();
        listener.onSizeSelected(size);
    }

    public interface SizeListener {
        void onSizeSelected(Camera.Size size);
    }
}
