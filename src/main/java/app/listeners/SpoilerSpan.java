package app.listeners;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evletia.adrama.R;
import com.evletia.adrama.model.review.Spoiler;
import com.evletia.adrama.ui.activities.ReviewsActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reveals one spoiler on click. The n-th match of the pattern in the text must belong to the n-th
 * entry of the shared `spoilers` list, which this method changes.
 */
public final class SpoilerSpan extends ClickableSpan
{
    public final ReviewsActivity activity;
    public final List spoilers;
    public final Spoiler spoiler;
    public final TextView view;

    public SpoilerSpan(ReviewsActivity activity, TextView view, List spoilers, Spoiler spoiler)
    {
        super();

        this.activity = activity;
        this.view = view;
        this.spoilers = spoilers;
        this.spoiler = spoiler;
    }

    @Override
    public final void onClick(View view)
    {
        TextView widget = this.view;

        // Получаем текущий текст поста
        String str_text = widget.getText().toString();

        List spoilers = this.spoilers;
        // Заданный объект из массива
        Spoiler spoiler = this.spoiler;

        // Находим позицию спойлера, который необходимо заменить
        int index = spoilers.indexOf(spoiler);

        // Ищем совпадения с подстрокой "спойлер"
        Matcher matcher_1 = Pattern.compile("c\u043fo\u0439\u043bep").matcher(str_text);

        // Позиция для замены подстроки "спойлер,.."
        int start = 0;
        // Счетчик для идентификации искомого спойлера
        int count = 0;

        while (true)
        {
            if (!matcher_1.find())
                break;

            // Если найден нужный спойлер, то заменяем подстроку
            if (count == index)
            {
                // Находим начальную позицию нужного спойлера
                start = matcher_1.start();

                // Заменяем подстроку на фактическое описание спойлера
                str_text = str_text.substring(0, start) + spoiler.getText() + str_text.substring(start + 7);

                // Удаляем убранный спойлер
                spoilers.remove(index);
                break;
            }
            else
            {
                // Если нашли не тот спойлер, то, учитывая разобранный спойлер,
                // смещаем позицию следующих спойлеров на новое начало
                if (count >= index)
                {
                    int newStart = matcher_1.start();

                    Spoiler nextSpoiler = (Spoiler) spoilers.get(count);
                    nextSpoiler.setStartTitle(newStart);
                }
            }

            count++;
        }

        // Сбрасываем счетчик
        count = 0;

        // The text changed length, so all matches from the revealed index onward are scanned
        // again. Their positions are stored in the entries now at the same index.
        Matcher matcher_3 = Pattern.compile("c\u043fo\u0439\u043bep").matcher(str_text);
        while (matcher_3.find())
        {
            if (count >= index)
            {
                // Находим новое начало после удаления тега спойлера
                int newStart = matcher_3.start();

                // Extra matches beyond the list size are not tied to any entry and are skipped.
                if (count < spoilers.size())
                {
                    // Меняем начальную позицию спойлера
                    Spoiler nextSpoiler = (Spoiler) spoilers.get(count);
                    nextSpoiler.setStartTitle(newStart);
                }
            }
            count++;
        }

        SpannableString spannableString = new SpannableString(str_text);

        ReviewsActivity activity = this.activity;

        // Spans for the remaining spoilers are applied before the highlight is added to the same
        // string.
        activity.applySpoilers(widget, spoilers, spannableString);

        // Красим текст раскрытого спойлера в другой цвет
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.accent));
        // Highlights the revealed text from where its match began.
        spannableString.setSpan(colorSpan, start, start + spoiler.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Выставляем новый контент
        widget.setText(spannableString);

        // Обязательная строка для возможности нажатия на спойлеры
        widget.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
