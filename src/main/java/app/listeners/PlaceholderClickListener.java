/*
 * Click handler that, for kind 0, makes sure the shared SingletonHolder instance exists, creating
 * it with argument 6 on the first click and reusing it afterwards, then reads its value; other
 * kinds do nothing.
 */
package app.listeners;

import android.view.View;

import common.SingletonHolder;

public final class PlaceholderClickListener implements View.OnClickListener
{
    public final int kind;

    public PlaceholderClickListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                if (SingletonHolder.instance == null)
                {
                    SingletonHolder.instance = new SingletonHolder(6);
                }
                Object value = SingletonHolder.instance.value;
                break;
            }
            default:
                break;
        }
    }
}
