// Stand-in for RxPermissions2 (com.tbruyelle.rxpermissions2): a small stand-in written from the
// app's calls, not the library itself.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.CompletableSubject;

/**
 * Asks Android for permissions on subscription. Those not yet granted are requested through a
 * headless support fragment; when Android answers (or at once, if all are granted), each
 * permission's real grant state is emitted, read from ContextCompat.checkSelfPermission.
 * Subscribe on the main thread.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted after the request, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> states) {
                for (Permission state : states) {
                    if (!state.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /** Emits each permission's state, in the order given, after the request. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<String> missing = new ArrayList<>();
                for (String name : permissions) {
                    if (!isGranted(name)) {
                        missing.add(name);
                    }
                }
                Observable<Permission> states = Observable.fromArray(permissions)
                        .map(new Function<String, Permission>() {
                            @Override
                            public Permission apply(String name) {
                                boolean granted = isGranted(name);
                                return new Permission(name, granted, !granted
                                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
                            }
                        });
                if (missing.isEmpty()) {
                    return states;
                }
                CompletableSubject answered = CompletableSubject.create();
                requestFragment().ask(missing.toArray(new String[0]), answered);
                return answered.andThen(states);
            }
        });
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that sends the requests and receives Android's answers. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<CompletableSubject> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] permissions, CompletableSubject answered) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            pending.put(code, answered);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            CompletableSubject answered = pending.get(requestCode);
            if (answered != null) {
                pending.remove(requestCode);
                answered.onComplete();
            }
        }
    }
}
