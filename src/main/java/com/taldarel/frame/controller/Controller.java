/*
 * Sends HTTP requests on background threads, decodes each JSON response into a caller-given class,
 * and reports success or failure for a request tag through notifySuccess and notifyFailure
 * inherited from RequestDispatcher. Every public method builds a fresh AsyncRequsetFactory task.
 * Its loading callback calls RequestUtil, decodes with JsonUtil and records either a payload in
 * result.obj or an error in result.errorMsg or result.error. Its result callback then runs on the
 * main thread and picks the notification. The methods differ in HTTP verb, whether the decoded
 * entity is unwrapped to its data, whether errors are strings or objects, whether the whole result
 * or only part of it is passed on, and whether a caller arg rides along in result.arg.
 */
package com.taldarel.frame.controller;

import android.text.TextUtils;

import com.taldarel.util.JsonUtil;
import com.taldarel.util.Logger;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; each call is independent, and listeners tell replies apart only by
 * the requestMethod tag, plus result.arg in the Arg variants.
 */
public class Controller extends RequestDispatcher {

    public Controller(OnRequestListener iEventListener) {
        super(iEventListener);
    }

    /**
     * 调用服务器，返回错误信息
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     */
    public void callRequestWithErrorMsg(final String url, final HashMap<String, String> params, final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            // Called on the AsyncTask worker thread, so this network call stays
                            // off the main thread and must finish before decoding starts.
                            JSONObject jso = RequestUtil.doPost(url, params);

                            // The cast requires responseEntity to be BaseEntity or a subclass; any
                            // other class throws ClassCastException, which the final catch turns
                            // into the data-format error message.
                            BaseEntity resEntity = (BaseEntity) JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.errorMsg = "数据格式错误";
                            } else {
                                // A non-empty server error message wins over the data; an empty or
                                // null one counts as success, so a reply with no error message and
                                // null data reaches notifySuccess with null.
                                if (!TextUtils.isEmpty(resEntity.getErrorMsg())) {
                                    result.errorMsg = resEntity.getErrorMsg();
                                } else {
                                    result.obj = resEntity.getData();
                                }
                            }

                        } catch (JSONException e) {
                            // JSONException and the catch-all below both yield the data-format
                            // message, while IOException alone yields the network-failure message;
                            // each failure is also logged under the tag Result.
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.errorMsg = "网络连接失败";
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        // Runs on the main thread after load; success is decided only by errorMsg
                        // being empty, which relies on its default of "". Here the success payload
                        // is the unwrapped data and the failure payload is the plain message
                        // string, unlike callRequest.
                        if (TextUtils.isEmpty(result.errorMsg)) {
                            notifySuccess(requestMethod, result.obj);
                        } else {
                            notifyFailure(requestMethod, result.errorMsg);
                        }
                    }
                });
    }

    /**
     * 调用请求
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     */
    public void callRequest(final String url, final HashMap<String, String> params, final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            JSONObject jso = RequestUtil.doPost(url, params);
                            // No BaseEntity cast here, so any class can be decoded and the whole
                            // decoded object becomes result.obj; server-side error fields are not
                            // inspected.
                            Object resEntity = JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.errorMsg = "数据格式错误";
                            } else {
                                result.obj = resEntity;
                            }

                        } catch (JSONException e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.errorMsg = "网络连接失败";
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        if (TextUtils.isEmpty(result.errorMsg)) {
                            // Both branches pass the whole AsyncRequestResult, so the listener
                            // reads result.obj or result.errorMsg itself; result.arg is "" because
                            // this path starts the task without an arg.
                            notifySuccess(requestMethod, result);
                        } else {
                            notifyFailure(requestMethod, result);
                        }
                    }
                });
    }

    /**
     * 调用请求，返回数据带有Arg参数
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     * @param arg            Arg参数
     */
    public void callRequestWithArg(
            final String url,
            final HashMap<String, String> params,
            final Events<Enum<?>> requestMethod,
            final Class<?> responseEntity,
            final String arg) {
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            JSONObject jso = RequestUtil.doPost(url, params);
                            // Load logic matches callRequestWithErrorMsg: a BaseEntity cast, then
                            // the server error message first, otherwise the unwrapped data.
                            BaseEntity resEntity =(BaseEntity) JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.errorMsg = "数据格式错误";
                            } else {
                                if(!TextUtils.isEmpty(resEntity.getErrorMsg())){
                                    result.errorMsg = resEntity.getErrorMsg();
                                }else {
                                    result.obj = resEntity.getData();
                                }
                            }
                        } catch (JSONException e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.errorMsg = "网络连接失败";
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        if (TextUtils.isEmpty(result.errorMsg)) {
                            // Unlike callRequestWithErrorMsg, the whole result goes out in both
                            // branches so the listener can match the reply to its request through
                            // result.arg. The factory set result.arg from the arg parameter before
                            // load ran, and a null arg arrives as a one-element array holding
                            // null, leaving result.arg null.
                            notifySuccess(requestMethod, result);
                        } else {
                            notifyFailure(requestMethod, result);
                        }
                    }
                },
                arg);
    }

    /**
     * 调用请求，获取错误信息
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     */
    public void callRequestWithObjErrorMsg(
            final String url,
            final HashMap<String, String> params,
            final Events<Enum<?>> requestMethod,
            final Class<?> responseEntity) {
        // Errors are kept as objects in result.error instead of strings; result.errorMsg is never
        // set on this path and stays "".
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            JSONObject jso = RequestUtil.doPost(url, params);
                            // Requires responseEntity to be BaseEntity2 or a subclass; a failed
                            // cast lands in the catch-all as a data-format Error.
                            BaseEntity2 resEntity =(BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.error = new Error("exception","数据格式错误");
                            } else {
                                // The server's error object counts only when it is present and its
                                // id is non-empty; for example, an error object with an empty id
                                // falls through and the data is delivered as success.
                                if(resEntity.getErrorMsg()!=null&&!TextUtils.isEmpty(resEntity.getErrorMsg().getId())){
                                    result.error = resEntity.getErrorMsg();
                                }else {
                                    result.obj = resEntity.getData();
                                }
                            }
                        } catch (JSONException e) {
                            // Local failures are wrapped in Error objects carrying "exception" and
                            // the same messages as the string variants, so a failure here always
                            // hands the listener a non-null object.
                            result.error = new Error("exception","数据格式错误");
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.error = new Error("exception","网络连接失败");
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.error = new Error("exception","数据格式错误");
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        // Success is decided by result.error being null, not by errorMsg; success
                        // sends the unwrapped data and failure sends the error object.
                        if (result.error == null) {
                            notifySuccess(requestMethod, result.obj);
                        } else {
                            notifyFailure(requestMethod, result.error);
                        }
                    }
                });
    }

    /**
     * 调用请求，获取错误信息，带有Arg参数
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     */
    public void callRequestWithObjErrorMsgArg(
            final String url,
            final HashMap<String, String> params,
            final Events<Enum<?>> requestMethod,
            final Class<?> responseEntity,
            final String arg) {
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            JSONObject jso = RequestUtil.doPost(url, params);
                            BaseEntity2 resEntity =(BaseEntity2) JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.error = new Error("exception","数据格式错误");
                            } else {
                                // Same error-id rule as callRequestWithObjErrorMsg.
                                if(resEntity.getErrorMsg()!=null&&!TextUtils.isEmpty(resEntity.getErrorMsg().getId())){
                                    result.error = resEntity.getErrorMsg();
                                }else {
                                    result.obj = resEntity.getData();
                                }
                            }

                        } catch (JSONException e) {
                            result.error = new Error("exception","数据格式错误");
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.error = new Error("exception","网络连接失败");
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.error = new Error("exception","数据格式错误");
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        if (result.error == null) {
                            // Success passes the whole result, carrying result.arg, while failure
                            // passes only result.error, so a failure listener gets no arg from
                            // this call.
                            notifySuccess(requestMethod, result);
                        } else {
                            notifyFailure(requestMethod, result.error);
                        }
                    }
                },
                arg);
    }

    /**
     * 调用请求(get方式)
     *
     * @param url            服务器地址
     * @param params         参数信息，保存于map中，map的key保持参数名称一致，value保持参数的值
     * @param requestMethod  请求标识，用于标识不同的请求方法
     * @param responseEntity 返回字符串转换的对象
     */
    public void callRequestGet(final String url, final HashMap<String, String> params, final Events<Enum<?>> requestMethod, final Class<?> responseEntity) {
        AsyncRequsetFactory.getNewInstance().addAsyncTask(new AsyncRequsetFactory.ILoadingCallback() {

                    @Override
                    public void load(AsyncRequsetFactory.AsyncRequestResult result) {
                        try {
                            // Same as callRequest except that the request goes through
                            // RequestUtil.doGet with the params map.
                            JSONObject jso = RequestUtil.doGet(url, params);
                            Object resEntity = JsonUtil.decodeObjectWithDefaultValue(responseEntity, jso);
                            if (resEntity == null) {
                                result.errorMsg = "数据格式错误";
                            } else {
                                result.obj = resEntity;
                            }

                        } catch (JSONException e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        } catch (IOException e) {
                            result.errorMsg = "网络连接失败";
                            Logger.e("Result", e.getMessage());
                        } catch (Exception e) {
                            result.errorMsg = "数据格式错误";
                            Logger.e("Result", e.getMessage());
                        }
                    }
                },
                new AsyncRequsetFactory.IResultCallback() {

                    @Override
                    public void resultCallback(AsyncRequsetFactory.AsyncRequestResult result) {
                        if (TextUtils.isEmpty(result.errorMsg)) {
                            // As in callRequest, both branches pass the whole result and
                            // result.arg is "".
                            notifySuccess(requestMethod, result);
                        } else {
                            notifyFailure(requestMethod, result);
                        }
                    }
                });
    }


}
