package butterknife.internal;

import butterknife.Unbinder;

/**
 * Stand-in for the binder interface of older ButterKnife releases (the `$$ViewBinder` classes of
 * the 2.4.x screens implement it); ButterKnife 8.8.1 no longer has it.
 */
public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
