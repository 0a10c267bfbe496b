/*
 * Registers a Gson adapter for ResourceDto and its subtypes that picks the concrete class from the
 * JSON content when reading. Each value is first read into a JsonElement tree. An object with a
 * picUrl key is parsed as BannerDto, one with a gameInfo key as GameDto, and anything else by the
 * delegate adapter Gson would otherwise use. Writing just passes through the delegate, so the
 * output carries no extra type marker.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;

public class NoNetworkTypeAdapterFactory implements TypeAdapterFactory {
        /**
         * A plain Gson without this factory, used for the BannerDto and GameDto parses so those
         * calls never come back into this adapter.
         */
        Gson gson;

        public NoNetworkTypeAdapterFactory() {
            TraceWeaver.i(106368);
            gson = new Gson();
            TraceWeaver.o(106368);
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TraceWeaver.i(106372);
            // Returning null tells Gson this factory does not handle the type, leaving it to other
            // factories.
            if (!ResourceDto.class.isAssignableFrom(type.getRawType())) {
                TraceWeaver.o(106372);
                return null;
            }
            // getDelegateAdapter skips this factory, so the fallback adapter does not recurse into
            // the adapter built here.
            TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

            TypeAdapter<T> superSetTypeAdapter = new TypeAdapter<T>() {
                {
                    TraceWeaver.i(106328);
                    TraceWeaver.o(106328);
                }

                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    TraceWeaver.i(106331);
                    JsonElement jsonElement = delegateAdapter.toJsonTree(value);
                    elementAdapter.write(out, jsonElement);
                    TraceWeaver.o(106331);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    TraceWeaver.i(106335);
                    // Buffering the whole value as a tree lets its keys be checked before the
                    // target class is chosen.
                    JsonElement jsonElement = elementAdapter.read(in);
                    // picUrl is tested first, so an object holding both picUrl and gameInfo is
                    // read as BannerDto.
                    if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("picUrl")) {
                        try {
                            T result = (T) NoNetworkTypeAdapterFactory.this.gson.fromJson(jsonElement, BannerDto.class);
                            TraceWeaver.o(106335);
                            return result;
                        } catch (Exception exception) {
                            // If the BannerDto parse throws, the stack trace is printed and the
                            // same tree is read by the delegate for the requested type instead.
                            exception.printStackTrace();
                            T result = delegateAdapter.fromJsonTree(jsonElement);
                            TraceWeaver.o(106335);
                            return result;
                        }
                    } else if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("gameInfo")) {
                        try {
                            T result = (T) NoNetworkTypeAdapterFactory.this.gson.fromJson(jsonElement, GameDto.class);
                            TraceWeaver.o(106335);
                            return result;
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            T result = delegateAdapter.fromJsonTree(jsonElement);
                            TraceWeaver.o(106335);
                            return result;
                        }
                    } else {
                        // Arrays, primitives, JSON null and objects with neither key all reach
                        // this branch.
                        T result = delegateAdapter.fromJsonTree(jsonElement);
                        TraceWeaver.o(106335);
                        return result;
                    }
                }
            };
            TraceWeaver.o(106372);
            return superSetTypeAdapter;
        }
    }
