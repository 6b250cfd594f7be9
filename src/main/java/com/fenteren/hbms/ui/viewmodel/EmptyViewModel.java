/*
 * Holds no state and issues no requests; it only hands the Application to AndroidViewModel.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class EmptyViewModel extends AndroidViewModel {
    public EmptyViewModel(@NonNull Application application) {
        super(application);
    }
}
