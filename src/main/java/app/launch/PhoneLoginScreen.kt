/*
 * Builds a phone-number login screen in Compose: a background and logo header, a number field, a
 * send-code button and an agreement line with two tappable links. PhoneLoginScreen owns the
 * entered number and the checkbox state, passes them down as plain values, and takes changes back
 * through callbacks. SendCodeButton validates the input and hands the number up, and the screen
 * then asks LoginLogic to send a captcha. PrivacyText and the button report which document to open
 * as the integer 1 or 2 through onWeb.
 */
package app.launch

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.web.ActionButton
import app.compose.web.ImageButton
import app.compose.web.TopAppBar
import app.ui.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.dalnora.lib_base.viewmodel.LoginLogic
import com.dalnora.lib_main.R
import kotlin.math.min

@Composable
fun PhoneLoginScreen(
    activity: Activity,
    onBack: () -> Unit,
    onWeb: (Int) -> Unit,
    onNext: (String) -> Unit,
    logic:LoginLogic = viewModel()
) {
    // Converts the status bar inset from pixels to dp and adds the 50dp bar. For example, a 24dp
    // status bar gives 74dp, so the logo column starts at 119dp and the form starts at 295dp.
    val topBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() } + 50.dp
    // Holds the raw digits only, because formatting exists only in the field's visual
    // transformation. `remember` keeps the value across recompositions but not across activity
    // recreation.
    val phone = remember { mutableStateOf("") }
    // Starts false, so the button shows the agreement toast until the box is ticked.
    val checked = remember { mutableStateOf(false) }
    // Box children are drawn in order, so the top bar and the columns sit over the background
    // image.
    Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F7F9)),
        contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.bg_top),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter)
        TopAppBar(darkIcons = true) { LoginRowContent(onBack) }
        Column(modifier = Modifier
                .padding(top = 45.dp + topBarHeight)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(R.mipmap.img_logo_right),
                contentDescription = null,
                modifier = Modifier
                    .width(70.dp)
                    .height(70.dp))
            Text(stringResource(R.string.app_name),color = colorResource(R.color.brown_dark_melon), fontSize = 16.sp, fontWeight = FontWeight.Bold,modifier = Modifier.padding(top = 16.dp))
        }

        // The form's offset is fixed from the bar, not from the logo column's height. If the logo
        // or title grows, the two columns can overlap.
        Column(
            modifier = Modifier
                .padding(start = 33.dp, end = 32.dp, top = 221.dp + topBarHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Truncation runs on every change, including pastes. For example, the 12-character
            // input "123456789012" is stored as "12345678901".
            PhoneNumberTextField(phone.value, stringResource(R.string.phone_number_hint), { it -> phone.value = it.substring(0, min(11,it.length))})
            // The trailing lambda is the button's onWeb parameter. The validation lambda receives
            // the same phone.value that is passed as text.
            SendCodeButton(activity, phone.value, checked.value, modifier = Modifier.padding(top = 16.dp), {
                // The number is cut again and captured as number for the callback below.
                val number = it.substring(0, min(11,it.length))
                // onNext runs only after the SMS code request succeeds. Any failure only shows its
                // message and stays on this screen.
                logic.sendCaptcha(number) { onNext(number) }
            }) { onWeb(it) }
            // The checkbox sends the negated current value, so state lives only in `checked`.
            PrivacyText({ checked.value = it },checked.value) { onWeb(it) }
        }

    }
}

/**
 * Stateless field: it shows `text` from the caller and changes only when the caller updates its
 * state from onTextChanged.
 */
@Composable
fun PhoneNumberTextField(text: String, hintText: String, onTextChanged:((String) -> Unit), modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .height(50.dp)
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(25.dp))
            .background(Color(0xFFEBEEF0)),
        contentAlignment = Alignment.CenterStart
    ) {
        // The hint is drawn under the field, not as a placeholder. It shares the field's 24dp
        // start padding, so it sits where the first character will appear.
        if (text.isEmpty()) {
            Text(
                text = hintText,
                color = Color(0xFFB6B6B6),
                modifier = Modifier.padding(start = 24.dp),
                fontSize = 16.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The transformation changes only what is displayed. The value reported to
            // onTextChanged is the unformatted string.
            BasicTextField(
                value = text,
                onValueChange = { onTextChanged.invoke(it) },
                textStyle = TextStyle(
                    color = Color(0xFF161718),
                    fontSize = 16.sp
                ),
                cursorBrush = SolidColor(Color(0xFF161718)),
                visualTransformation = PhoneNumberTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                maxLines = 11,
                modifier = Modifier
                    .padding(start = 24.dp)
                    .weight(1f)
            )
            // Clearing reports an empty string, which also hides this button and brings the hint
            // back on the next recomposition.
            if(text.isNotEmpty()) ImageButton(R.mipmap.ic_delete, { onTextChanged("") }, size = 16.dp, iconSize = 16.dp, modifier = Modifier.padding(end = 24.dp))
        }
    }
}

/**
 * 同意书
 */
@Composable
fun PrivacyText(onChange: (Boolean) -> Unit, checked: Boolean, onWeb: (Int) -> Unit,) {
    // Lays out the checkbox icon and the agreement sentence side by side, with both centred
    // vertically.
    Row(modifier = Modifier
        .padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The icon reflects `checked`, and a tap asks the caller to flip it. The component keeps
        // no state of its own.
        ImageButton(if (checked) R.mipmap.ic_check_on else R.mipmap.ic_check_out, { onChange(!checked) }, size = 18.dp, modifier = Modifier.padding(top = 0.dp, end = 5.dp))
        // 创建带链接样式的Text
        val annotatedText = buildAnnotatedString {
            // Each push/pop pair limits a tag to its link text, so the spaces and the "and" text
            // between the links are not clickable. The annotation values are empty because only
            // the tag is read on tap.
            append(stringResource(R.string.agree))
            append(" ")
            pushStringAnnotation(tag = "tag1", annotation = "")
            withStyle(style = androidx.compose.ui.text.SpanStyle(color = Color(0xFF3491FA), fontSize = 12.sp, textDecoration = TextDecoration.Underline)) {
                append(stringResource(R.string.privacy_policies))
            }
            pop()
            append(" ")
            append(stringResource(R.string.and))
            append(" ")
            pushStringAnnotation(tag = "tag2", annotation = "")
            withStyle(style = androidx.compose.ui.text.SpanStyle(color = Color(0xFF3491FA), fontSize = 12.sp, textDecoration = TextDecoration.Underline)) {
                append(stringResource(R.string.service_agreement))
            }
            pop()
        }
        // The click offset is a character index into annotatedText, so the text that is laid out
        // and the text that is queried must be the same object.
        ClickableText(text = annotatedText,
            style = TextStyle(color = Color(0xFF939393), fontSize = 12.sp, lineHeight = 16.sp),
            onClick = { offset ->
            annotatedText.getStringAnnotations(start = offset, end = offset).firstOrNull()?.let { annotation ->
                // A zero-width range at the tap offset returns only annotations covering that
                // character. Taps on plain text find none and do nothing. tag1 (privacy policy)
                // reports 1, tag2 (service agreement) 2.
                if (annotation.tag == "tag1") onWeb(1) else if (annotation.tag == "tag2") onWeb(2)
            } })
    }
}


/**
 * Validates before sending: agreement first, then emptiness, then format. The first failing check
 * shows a toast and stops. A valid number with the box unticked still gets only the agreement
 * toast.
 */
@Composable
fun SendCodeButton(
    activity: Activity,
    text: String,
    agreed: Boolean,
    modifier: Modifier = Modifier,
    sendCode: ((String) -> Unit),
    onWeb: (Int) -> Unit
) {
    // The button is disabled while text is empty, so action runs only with at least one character
    // entered.
    ActionButton(0.dp,
        text = stringResource(R.string.send_code),
        enable = text.isNotEmpty(),
        modifier = modifier,
        action = {
            if(!agreed) ToastUtils.showShort(activity.getString(R.string.please_agree_agreement).format("隐私政策、服务协议"))
            else if(text.isEmpty()) ToastUtils.showShort(activity.getString(R.string.please_enter_phone_number))
            else if(!RegexUtils.isMobileExact(text)) ToastUtils.showShort(activity.getString(R.string.please_verify_phone_number))
            else { sendCode(text) }
        },
    )
}
