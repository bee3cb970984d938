/*
 * Adapter for the folded activity-result contract that the code builds with an int kind (also seen
 * as d.b_2 and contract.ActivityContract). Each kind hands the work to the real contract:
 * 1 = androidx ActivityResultContracts.RequestPermission (permission name in, Boolean out),
 * 4 = com.canhub.cropper.CropImageContract (CropImageContractOptions in, CropResult out).
 */
package resultcontracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.canhub.cropper.CropImageContract;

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
        return this.contract.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return this.contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return this.contract.getSynchronousResult(context, input);
    }
}
