/*
 * Checks the generated data-binding classes: it inflates every layout the mapper lists, binds it
 * and checks through reflection that each view field is filled, then probes the mapper's lookups
 * by tag and layout id, and last checks that an activity's binding root is the child of its
 * content frame.
 */
package com.solmemex.magnifying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solmemex.magnifying.activity.NorthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** Every binding layout binds with all its views, and the mapper's rules for tags and layouts. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    @Test
    public void everyLayoutBindsWithItsViews() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // sKeys maps each layout/NAME_0 tag to its layout id, so the loop covers every layout that
        // has a binding.
        for (Map.Entry<String, Integer> layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            // Inflated with a parent for layout params but left unattached, so each root stands
            // alone.
            View root = inflater.inflate(layout.getValue(), new FrameLayout(activity), false);
            ViewDataBinding binding = DataBindingUtil.bind(root);
            assertSame(layout.getKey(), root, binding.getRoot());
            // Starts at the superclass because the view fields are declared on the abstract
            // binding class the generated class extends, and stops at ViewDataBinding.
            for (Class<?> type = binding.getClass().getSuperclass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType())) {
                        // A null field means a view in the binding was not found in the inflated
                        // layout; the message names both the layout and the field.
                        assertNotNull(layout.getKey() + " " + field.getName(), field.get(binding));
                    }
                }
            }
            // Binding the same root again must return the cached binding rather than a new one.
            assertSame(binding, DataBindingUtil.bind(root));
        }
    }

    @Test
    public void mapperBindsByTagAndRejectsOthers() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_north, null);
        // A known tag gives its layout id, while an unknown or null tag gives 0.
        assertEquals(R.layout.activity_north, mapper.getLayoutId("layout/activity_north_0"));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // dialog_message is not in the mapper's table, so it gives no binder.
        assertNull(mapper.getDataBinder(null, root, R.layout.dialog_message));
        // A root tag that names another layout is refused with the message checked below.
        root.setTag("layout/activity_pay_0");
        try {
            mapper.getDataBinder(null, root, R.layout.activity_north);
            fail("a wrong tag must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("The tag for activity_north is invalid. Received: layout/activity_pay_0", expected.getMessage());
        }
        // With no tag at all the mapper throws a plain RuntimeException.
        root.setTag(null);
        try {
            mapper.getDataBinder(null, root, R.layout.activity_north);
            fail("an untagged root must be refused");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }

    @Test
    public void screenBindsThroughSetContentView() {
        NorthActivity north = Robolectric.buildActivity(NorthActivity.class).setup().get();
        // The binding must come from the activity's setContentView, so its root is the first child
        // of the content frame.
        assertNotNull(north.viewBinding);
        assertSame(north.viewBinding.getRoot(), ((android.view.ViewGroup) north.findViewById(android.R.id.content)).getChildAt(0));
    }
}
