package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Stand-in for the view finder of older ButterKnife releases, used by the `$$ViewBinder` classes of
 * the 2.4.x screens; ButterKnife 8.8.1 no longer has it. The source is a View, an Activity or a
 * Dialog.
 */
public abstract class Finder {

    public static final Finder VIEW = new Finder() {
        @Override
        public View findOptionalView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    };

    public static final Finder ACTIVITY = new Finder() {
        @Override
        public View findOptionalView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    public static final Finder DIALOG = new Finder() {
        @Override
        public View findOptionalView(Object source, int id) {
            return ((Dialog) source).findViewById(id);
        }
    };

    public abstract View findOptionalView(Object source, int id);

    public <T> T findOptionalViewAsType(Object source, int id, String who, Class<T> cls) {
        return castView(findOptionalView(source, id), id, who, cls);
    }

    public View findRequiredView(Object source, int id, String who) {
        View view = findOptionalView(source, id);
        if (view == null) {
            // ButterKnife's own Finder puts the view's resource entry name in this message and
            // suggests @Nullable, whereas this stub gives only the numeric id.
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }

    public <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }
}
