package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import r0.h_2;

/**
 * Stands in for the shrunk build of Glide's entry point (Glide.with) under its shortened names:
 * u(context) gives the request manager, c() a drawable request, C0 sets the model, v0 loads it
 * into a target. Runs on the registry's Glide.
 */
public final class c_2 {

    private c_2() {
    }

    public static Manager u(Context context) {
        return new Manager(Glide.with(context));
    }

    public static final class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Request<Drawable> c() {
            return new Request<>(manager.asDrawable());
        }
    }

    public static final class Request<T> {
        private final RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> C0(Object model) {
            return new Request<>(builder.load(model));
        }

        public <Y extends h_2<T>> Y v0(Y target) {
            builder.into(new CustomTarget<T>() {
                @Override
                public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                    target.onResourceReady(resource, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return target;
        }
    }
}
