/*
 * Wraps an RxJava Observable in the bz1 type so Retrofit service methods can declare bz1<T> as
 * their return type. The nested factory leaves the HTTP work to RxJava2CallAdapterFactory and only
 * rewraps the Observable it builds. Subscribing to a bz1 just subscribes to the wrapped source, so
 * values and errors such as HttpException pass through unchanged.
 */
package com.ralvovio.demo;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class bz1<T> extends Observable<T> {
    private final Observable<T> source;

    public bz1(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** Lets a Retrofit method return bz1, through RxJava2CallAdapterFactory. */
    public static final class AdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory rxJava = RxJava2CallAdapterFactory.create();

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the type, so the
            // remaining factories get a chance.
            if (getRawType(returnType) != bz1.class) {
                return null;
            }
            // Rebuilds bz1<X> as Observable<X>; for bz1<? extends Foo> the upper bound Foo is
            // used, and it is also the body type that fastjson parses.
            Type observable = new ParameterizedTypeImpl(
                    new Type[]{getParameterUpperBound(0, (ParameterizedType) returnType)}, null, Observable.class);
            CallAdapter<Object, Observable<Object>> adapter =
                    (CallAdapter<Object, Observable<Object>>) rxJava.get(observable, annotations, retrofit);
            return new CallAdapter<Object, bz1<Object>>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public bz1<Object> adapt(Call<Object> call) {
                    return new bz1<>(adapter.adapt(call));
                }
            };
        }
    }
}
