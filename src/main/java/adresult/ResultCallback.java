/*
 * Defines an abstract callback that receives a Result. A Result pairs an AdStatus with an
 * AdErrorCode, holds an optional AdParams payload, and keeps a message built from the error code.
 * toString writes these into a fresh AdParams and returns its string form.
 */
package adresult;

import constants.AdErrorCode;
import constants.AdStatus;
import data.AdParams;

public abstract class ResultCallback{
    public abstract void onResult(Result result);

    public static class Result{
        private AdStatus status=AdStatus.FAIL;
        private String message="";
        private AdErrorCode errorCode=AdErrorCode.NO_ERROR;
        private AdParams data=null;

        public Result(AdStatus status,AdErrorCode errorCode){
            setStatusAndError(status,errorCode);
        }

        public int getCode(){
            return errorCode.getCode();
        }

        public void setData(AdParams data){
            this.data=data;
        }

        public void setErrorCode(AdErrorCode errorCode){
            this.errorCode=errorCode;
            // The message is rebuilt from the error code each time, so setting a code replaces any
            // earlier message.
            this.message="error code:"+errorCode;
        }

        public void setStatusAndError(AdStatus status,AdErrorCode errorCode){
            this.status=status;
            this.errorCode=errorCode;
            this.message="error code:"+errorCode;
        }

        @Override
        public String toString(){
            AdParams cbParam=new AdParams();
            cbParam.putString("type",status.getValue());
            cbParam.putString("desc",message);

            // The status and message go under a second pair of keys, code and msg, as well as
            // under type and desc, so code holds the status value and not the error number.
            cbParam.putString("code",status.getValue());
            cbParam.putString("msg",message);

            // err_code is the only key that carries the numeric value of the error enum.
            cbParam.putNumber("err_code",errorCode.getCode());
            cbParam.putObject("data",data);
            return cbParam.toString();
        }
    }
}
