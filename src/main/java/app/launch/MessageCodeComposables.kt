package app.launch

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ext.noRippleClickable
import app.compose.web.TopAppBar
import com.dalnora.lib_base.viewmodel.LoginLogic
import com.dalnora.lib_main.R
import kotlinx.coroutines.delay

val borderWidth = 2.dp

@Composable
fun CodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier.padding(top = 60.dp),
    textColor: Color,
    maxLength: Int = 6,
    width: Dp = 45.dp,
    height: Dp = 45.dp,
    leadingPadding: Dp = 10.dp,
    shape: Shape,
    containerColor: Color,
    unfocusedBorder: BorderStroke,
    focusedBorder: BorderStroke,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle(fontSize = 18.sp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cursorBrush: Brush,
    placeholder: String = "",
) {
    // 光标属性
    var isFocused by remember { mutableStateOf(false) }
    //输入框焦点
    val focusRequester = remember { FocusRequester() }
    // Requests focus once, when first composed, so the field is focused on entry without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Holds the last text passed to onValueChange, for the duplicate check below. It is
    // initialised from value only on first composition.
    var preUserValue by remember { mutableStateOf(value) }

    // Rebuilt on every composition with the selection pinned to the end, so the caret can never
    // move inside the code. Edits only ever happen at the end, which matches CodeText treating
    // index == value.length as the input position.
    val textFieldValue = TextFieldValue(
        value,
        TextRange(value.length),
    )

    // Keeps only digits and cuts them to maxLength, so pasting "12a34567" with maxLength 6 reports
    // "123456". onValueChange fires only when that filtered text differs from the last reported
    // one. A rejected keystroke, such as a letter or a seventh digit, causes no callback.
    val saveNumFilter = remember(maxLength, onValueChange) {
        { newValue: TextFieldValue ->
            // 限制位数
            var curContent = newValue.text.filter { it.isDigit() }

            if (curContent.length > maxLength) {
                curContent = curContent.substring(0, maxLength)
            }
            // 内容未变化时不回调
            if (curContent != preUserValue) {
                preUserValue = curContent
                onValueChange(curContent)
            }
        }
    }
    // decorationBox never calls the inner text field, so the field's own text and cursor are not
    // drawn and the cells render both. The caller's modifier goes to the cell row, not to this
    // field.
    BasicTextField(
        value = textFieldValue,
        onValueChange = saveNumFilter,
        modifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Drives CodeText's enabled flag, so the highlighted cell and blinking cursor only
                // show while this field holds focus.
                isFocused = it.isFocused
            },
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        cursorBrush = SolidColor(Color.Red),
        decorationBox = {
            CodeText(
                value = textFieldValue.text,
                modifier = modifier,
                textColor = textColor,
                enabled = isFocused,
                maxLength = maxLength,
                width = width,
                height = height,
                leadingPadding = leadingPadding,
                shape = shape,
                containerColor = containerColor,
                unfocusedBorder = unfocusedBorder,
                focusedBorder = focusedBorder,
                textStyle = textStyle,
                cursorBrush = cursorBrush,
                horizontalArrangement = horizontalArrangement,
                placeholder = placeholder,
            )
        },
    )
}

/**
 * Composable function that displays a row of code cells.
 *
 * Each cell shows one character of [value]; the cell at the next input position gets the
 * focused border and a cursor while [enabled] is true.
 *
 * @param value The current value of the input code.
 * @param modifier The modifier to be applied to the row.
 * @param textColor The color of the characters in the cells.
 * @param enabled Whether the input position is highlighted with the focused border and cursor.
 * @param maxLength The number of cells to display.
 * @param width The width of each cell.
 * @param height The height of each cell.
 * @param leadingPadding The spacing between the cells.
 * @param shape The shape of the cells.
 * @param containerColor The background color of the cells.
 * @param unfocusedBorder The border of the cells that are not at the input position.
 * @param focusedBorder The border of the cell at the input position.
 * @param textStyle The text style of the characters in the cells.
 * @param cursorBrush The brush used for the cursor.
 * @param horizontalArrangement The horizontal arrangement of the cells.
 * @param placeholder When not empty, shown instead of each entered character.
 */
@Composable
fun CodeText(
    value: String = "",
    modifier: Modifier = Modifier,
    textColor: Color,
    enabled: Boolean,
    maxLength: Int,
    width: Dp,
    height: Dp,
    leadingPadding: Dp,
    shape: Shape,
    containerColor: Color,
    unfocusedBorder: BorderStroke,
    focusedBorder: BorderStroke,
    textStyle: TextStyle,
    cursorBrush: Brush,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    placeholder: String = "",
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Spacers go only between cells, so the default row is 6 * 45dp + 5 * 10dp = 320dp wide.
        repeat(maxLength) { index ->
            if (leadingPadding > 0.dp && index != 0) {
                Spacer(modifier = Modifier.width(leadingPadding))
            }
            // 是否为当前待输入位置
            val isFocus = index == value.length

            // Once value.length reaches maxLength no index equals it, so a full code shows no
            // focused border and no cursor.
            Box(
                modifier = Modifier
                    .background(containerColor, shape)
                    .clip(shape)
                    .border(
                        if (enabled && isFocus) focusedBorder
                        else unfocusedBorder,
                        shape = shape,
                    )
                    .size(width, height),
                contentAlignment = Alignment.Center,
            ) {
                // 获取对应位置需要输入的字符，可以为空
                val singleCode =
                    if (index >= 0 && index <= value.length - 1) value[index].toString() else ""
                // 设置了占位符且该位置已有字符时显示占位符，否则显示原字符
                val finalCode =
                    if (placeholder.isNotEmpty() && singleCode.isNotEmpty()) placeholder else singleCode

                // Remembered per cell and updated from that cell's own text layout. The focused
                // cell is always empty, so offset 0 places the cursor at the centre of the cell.
                var cursorRect by remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }
                // 外部输入框没获取到焦点，或者不是当前待输入位置，就不展示光标
                val cursorModifier = if (enabled && isFocus)
                    CursorBlinkModifier(cursorBrush, cursorRect)(Modifier)
                else Modifier
                Text(
                    modifier = cursorModifier,
                    text = finalCode,
                    color = textColor,
                    style = textStyle,

                    onTextLayout = { cursorRect = it.getCursorRect(0) }

                )
            }
        }
    }
}

/**
 * Composable function for displaying a message code screen.
 *
 * This function presents a screen where users can enter a code received in the form of a message. It includes a code input field and a countdown timer for resending the message.
 *
 * @param activity The parent activity context.
 * @param onBack Callback function to execute when the user clicks the back button.
 * @param onNext Callback function to execute when the user confirms the entered code.
 * @param mobile Mobile number associated with the message for display.
 * @param loginLogic An instance of the [LoginLogic] class to handle login-related logic.
 */
@Composable
fun MessageCodeScreen(
    activity: Activity,
    onBack: () -> Unit,
    onNext: () -> Unit,
    mobile: String,
    loginLogic: LoginLogic = viewModel(),
) {
    // Masks characters 3 to 6, so "13812345678" is shown as "138****5678". Numbers shorter than 7
    // characters are shown unmasked.
    val mMobileHidden = if (mobile.length >= 7)
        mobile.replaceRange(3, 7, "****") else mobile // 将对应保密字符替换

    // The inset is reported in pixels and converted to dp so it can be added to the padding below.
    val statusBarHeight = LocalDensity.current.run {
        WindowInsets.statusBars.getTop(density = this).toDp() // 获取状态栏高度
    }

    // The state object itself, not only its value, is handed to CodeInputHandler so the handler
    // can write the code.
    val codeState = remember { mutableStateOf("") }
    val code by codeState
    // 60s 倒计时
    val countdownState = remember { mutableIntStateOf(60) }
    var countdown by countdownState
    // Keyed on countdown, so every decrement restarts this effect for the next one-second tick
    // until it reaches 0. Setting countdownState above 0 again, which SendCaptchaAction is able to
    // do, restarts the ticking.
    LaunchedEffect(countdown) {
        if (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0XFFF5F7F9)),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.message_code_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
        )
        TopAppBar(
            darkIcons = true,
            content = {
                MessageCodeRowContent(onBack)()
            },
        )
        // Offsets the content by a fixed 120dp plus the status bar height, so it starts at the
        // same distance below the status bar on every device.
        Column(
            modifier = Modifier
                .padding(top = 70.dp + (50.dp + statusBarHeight))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.getCode),
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.W600,
            )
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.codeSendMobile, mMobileHidden),
                color = Color(0XFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
            )
            CodeTextField(
                value = code,
                onValueChange = CodeInputHandler(loginLogic, mobile, codeState, onNext),
                textColor = Color(0XFF161718),
                shape = RoundedCornerShape(4.dp),
                containerColor = Color(0XFFEBEEF0),
                unfocusedBorder = BorderStroke(width = 0.dp, color = Color.Transparent),
                focusedBorder = BorderStroke(width = 1.3f.dp, color = Color(0XFFFF5F00)),
                cursorBrush = SolidColor(Color(0XFFFF5F00)),
            )
            // The label and its colour depend only on countdown. Once it reaches 0 the text
            // switches to the resend prompt in blue.
            Text(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .noRippleClickable(SendCaptchaAction(loginLogic, mobile, countdownState)),
                text = if (countdown > 0) stringResource(id = R.string.resendCodeAfter, countdown)
                else stringResource(R.string.resendCode),
                color = if (countdown > 0) Color(0XFF666666) else Color(0XFF3491FA),
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
            )
        }
    }
}
