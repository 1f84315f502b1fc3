// Stand-in for com.gu:option, which no registry serves; the folder chooser (dirchooser 3.2) calls it.
// A value that may be absent.
package com.gu.option;

public class Option<T> {
    private final T value;

    private Option(T value) {
        this.value = value;
    }

    public static <T> Option<T> option(T value) {
        return new Option<>(value);
    }

    public static <T> Option<T> some(T value) {
        if (value == null) throw new NullPointerException("some(null)");
        return new Option<>(value);
    }

    public static <T> Option<T> none() {
        return new Option<>(null);
    }

    public T get() {
        if (value == null) throw new IllegalStateException("get() on none");
        return value;
    }

    public void foreach(UnitFunction<T> function) {
        if (value != null) function.apply(value);
    }
}
