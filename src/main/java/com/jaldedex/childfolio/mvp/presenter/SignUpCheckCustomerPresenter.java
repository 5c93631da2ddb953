/*
 * Sends one customer-check request built from a teacher's email, customer id, user id and
 * language, and turns the reply into a view callback. When offline it reports str_net_not_connect
 * at once. Otherwise the asynchronous Retrofit callback calls either teacherCheckCustomerSuccess
 * or networkRequestFailed with a message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.ISignUpContract;
import com.jaldedex.childfolio.net.PublicNETBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.SignUpActivateRequest;
import com.jaldedex.childfolio.net.service.ISignUpService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpCheckCustomerPresenter implements ISignUpContract.ITeacherCheckCustomerPresenter {

    /**
     * View that receives the result and supplies the Context; it is set only by the constructor.
     */
    ISignUpContract.ITeacherCheckCustomerView mView;

    public SignUpCheckCustomerPresenter(ISignUpContract.ITeacherCheckCustomerView mView) {
        this.mView = mView;
    }

    @Override
    public void teacherCheckCustomer(String email, int customerID, int userID, String language) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The inner request carries the four caller values. The outer envelope adds an empty
            // access code and the same fixed app id that the add-user request uses.
            SignUpActivateRequest request = new SignUpActivateRequest();
            SignUpActivateRequest.Request request1 = new SignUpActivateRequest.Request();
            request1.setEmail(email);
            request1.setUserId(userID);
            request1.setCustomerId(customerID);
            request1.setLanguage(language);
            request.setAccesscode("");
            request.setAppId("childfoilo");
            request.setRequest(request1);
            RetrofitUtils.create(ISignUpService.class).checkCustomer(request).enqueue(new Callback<PublicNETBaseResponse>() {
                @Override
                public void onResponse(Call<PublicNETBaseResponse> call, Response<PublicNETBaseResponse> response) {
                    PublicNETBaseResponse baseResponse = response.body();
                    // Both the body and its nested response object are checked. A missing inner
                    // object is reported as a network error instead of being dereferenced.
                    if (baseResponse == null || baseResponse.response == null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    } else {
                        if (baseResponse.response.isSuccess) {
                            mView.teacherCheckCustomerSuccess();
                        } else {
                            // A refusal picks one of two resource messages by the
                            // CFConstant.isUSServer flag: str_email_ishave when the flag is true,
                            // str_account_ishave otherwise.
                            mView.networkRequestFailed(CFConstant.isUSServer ? mView.getContext().getString(R.string.str_email_ishave) : mView.getContext().getString(R.string.str_account_ishave));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PublicNETBaseResponse> call, Throwable t) {
                    // Transport failures are mapped from the throwable itself to a string
                    // resource.
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
