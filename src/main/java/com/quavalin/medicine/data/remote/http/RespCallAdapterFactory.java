/*
 * Wraps Retrofit's RxJava 1 adapter so Observable results are checked before subscribers see them.
 * get delegates to RxJavaCallAdapterFactory and wraps only Observable return types; the wrapper
 * fails bodies whose code marks an error and converts Retrofit HTTP errors, turning both into
 * ApiException.
 */
package com.quavalin.medicine.data.remote.http;

import com.quavalin.medicine.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava 1 的 CallAdapter：code 不为 1 的响应和 HTTP 错误都变成 ApiException 交给 onError
 */
public class RespCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mRxFactory = RxJavaCallAdapterFactory.create();

    public static RespCallAdapterFactory create() {
        return new RespCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mRxFactory.get(returnType, annotations, retrofit);
        // Null means the RxJava factory cannot handle the type; Single and Completable get its
        // adapter unwrapped.
        if (adapter == null || getRawType(returnType) != Observable.class) {
            return adapter;
        }
        return new RespCallAdapter<>(adapter);
    }

    private static class RespCallAdapter<R> implements CallAdapter<R, Observable<?>> {
        private final CallAdapter<R, ?> mAdapter;

        RespCallAdapter(CallAdapter<R, ?> adapter) {
            mAdapter = adapter;
        }

        @Override
        public Type responseType() {
            return mAdapter.responseType();
        }

        @Override
        public Observable<?> adapt(Call<R> call) {
            // The cast holds because get wraps only when the raw type is Observable.
            return ((Observable<?>) mAdapter.adapt(call))
                    .map(new Func1<Object, Object>() {
                        @Override
                        public Object call(Object resp) {
                            // The model HttpResp decides by isSuccessful; the unqualified HttpResp
                            // fails on any code but 1. Other bodies pass unchecked, and an
                            // exception thrown here becomes onError.
                            if (resp instanceof com.quavalin.medicine.data.model.HttpResp) {
                                com.quavalin.medicine.data.model.HttpResp r = (com.quavalin.medicine.data.model.HttpResp) resp;
                                if (!r.isSuccessful()) {
                                    throw new ApiException(r.code, r.msg);
                                }
                            } else if (resp instanceof HttpResp && ((HttpResp) resp).code != 1) {
                                throw new ApiException(((HttpResp) resp).code, ((HttpResp) resp).msg);
                            }
                            return resp;
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                        @Override
                        public Observable<Object> call(Throwable e) {
                            // HttpException is Retrofit's here, because the import shadows this
                            // package's class of that name; an ApiException thrown by map is
                            // passed on as is.
                            if (e instanceof HttpException) {
                                return Observable.error(new ApiException(((HttpException) e).response()));
                            }
                            return Observable.error(e);
                        }
                    });
        }
    }
}
