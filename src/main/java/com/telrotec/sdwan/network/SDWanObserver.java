/*
 * Abstract RxJava observer that turns each response bean and each transport error into exactly one
 * onSuccess or onFailed callback.
 */
package com.telrotec.sdwan.network;

import com.telrotec.sdwan.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class SDWanObserver<T extends BaseBean> implements Observer<T> {
    protected abstract void onSuccess(T o);

    protected abstract void onFailed(String message);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T bean) {
        // A code of 0 is the only success; the bean is flagged successful before onSuccess sees
        // it, while any other code passes the server message on.
        if (bean.getCode() == 0) {
            bean.setSuccess(true);
            onSuccess(bean);
        } else {
            onFailed(bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg = "网络连接异常";
        // Non-HTTP errors and HTTP statuses other than 500 and 404 keep the default connection
        // message.
        if (e instanceof HttpException) {
            switch (((HttpException) e).code()) {
                case 500:
                    errorMsg = "请求未完成,请稍后重试";
                    break;
                case 404:
                    errorMsg = "服务器无法找到被请求的页面!";
                    break;
            }
        }
        onFailed(errorMsg);
    }

    @Override
    public void onComplete() {

    }
}
