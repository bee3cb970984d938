/*
 * Adapter for the folded activity-result contract that the code builds with an int kind (also seen
 * as d.b_2 and contract.ActivityContract). Each kind hands the work to the real contract:
 * 1 = androidx ActivityResultContracts.RequestPermission (permission name in, Boolean out),
 * 4 = com.canhub.cropper.CropImageContract (CropImageContractOptions in, CropResult out). The custom-list form
 * launches it with app.crop.y_2 (the options under that form's name) and reads app.crop.c0_2: the input is unwrapped
 * and the result handed back as a c0_2, which is a CropResult, so both forms of the calls work.
 */
package resultcontracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.crop.c0_2;
import app.crop.y_2;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageView;

public final class IndexedResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    public final ActivityResultContract contract;

    public IndexedResultContract(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.contract = new ActivityResultContracts.RequestPermission();
                break;
            case 4:
                this.contract = new CropImageContract();
                break;
            default:
                throw new IllegalArgumentException("No activity result contract of kind " + kind);
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return this.contract.createIntent(context, input instanceof y_2 ? ((y_2) input).options : input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        Object result = this.contract.parseResult(resultCode, intent);
        return result instanceof CropImageView.CropResult ? new c0_2((CropImageView.CropResult) result) : result;
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return this.contract.getSynchronousResult(context, input instanceof y_2 ? ((y_2) input).options : input);
    }
}
