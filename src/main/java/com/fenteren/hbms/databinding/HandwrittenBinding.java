package com.fenteren.hbms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Common base of the hand-written bindings in this package (no data binding compiler runs in this
 * build). The layouts declare no variables or expressions: a binding only finds its views by id, so
 * the methods the generated code would implement are no-ops here.
 */
public abstract class HandwrittenBinding extends ViewDataBinding {

    /**
     * The 0 is the count of observable fields the binding tracks; these layouts declare no
     * variables, so there are none.
     */
    protected HandwrittenBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
    }

    /**
     * This only schedules a rebind through the base class; there are no dirty flags to set.
     */
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false, because executeBindings has nothing to apply.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returns false for every id, meaning no variable is accepted; setting one has no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Never called with a real field, since no observables were registered in the constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Left empty: the views are only found by id and nothing is bound from data.
     */
    @Override
    protected void executeBindings() {
    }
}
