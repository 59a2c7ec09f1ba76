/*
 * Draws a random code of letters and digits as a small image, each character tilted by its own
 * angle, over 150 random dots and two random curves. The code, angles and colors are made at
 * construction; dots and curves are made on the first draw once the size is known and are then
 * kept, so redraws show the same picture. A touch-down replaces all of it and redraws, and
 * getCodeString returns whatever is currently shown. Without an exact size, the view sizes itself
 * from the measured width of the code text.
 */
package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selveren.pcr.R;

import java.util.ArrayList;
import java.util.Random;

public class ImageCodeView extends View {

    private int mHeight; //自定义控件的高度
    private int mWidth;  //自定义控件的宽度
    private int mCodeCount; //验证码字符数
    private String mCodeString; //验证码字符
    private float mTextSize;
    private float mTextWidth;
    /**
     * Dots and curves are built lazily in initData and only rebuilt after onTouchEvent clears
     * these lists.
     */
    private ArrayList<PointF> mPoints = new ArrayList<>();
    private Random mRandom = new Random();
    private ArrayList<Path> mPaths = new ArrayList<>();
    private Paint mPathPaint,mTextPaint,mPointPaint;
    private Path path;
    /**
     * Endpoints of the curve being built, written by setLineRotate and read right after it in
     * initData.
     */
    private int startX,endX,startY,endY;//贝塞尔曲线点参数

    public ImageCodeView(Context context) {
        this(context,null);
    }
    public ImageCodeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getAttrValues(context,attrs);

        init();
    }

    private void getAttrValues(Context context, AttributeSet attrs) { //获取自定义布局中的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.IndentifyingCode);
        // The character count defaults to 4, the text size to 30sp converted to pixels.
        mCodeCount = typedArray.getInteger(R.styleable.IndentifyingCode_codeCount, 4);
        mTextSize = typedArray.getDimension(R.styleable.IndentifyingCode_codeTextSize,
                typedArray.getDimensionPixelSize(R.styleable.IndentifyingCode_codeTextSize,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                                getResources().getDisplayMetrics()))); //默认30Sp
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//测量
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) { //绘制
        // Sizes are reread on every draw, but dots and curves from the first draw keep their
        // positions if the view is later resized.
        initData();
        int len = mCodeString.length();
        float avgWidth = mTextWidth / len; //每个字符的平均宽度
        // angles and mCodeString both hold mCodeCount entries, so charAt(i) stays in range.
        for(int i=0;i<angles.size();i++)
        {
            canvas.save();
            // Each character rotates around the view's center, not its own position, so characters
            // far from the center shift up or down as well as tilt.
            canvas.rotate(angles.get(i), mWidth/2 , mHeight/2);
            if (i == 0)
            {
                // Characters start at a quarter of the width. For example, width 360 and avgWidth
                // 50 give 90 - 12.5 = 77.5.
                float textX = (mWidth / 4 - avgWidth/4 ) + i * avgWidth*1.6f;
                float textY = mHeight*2 / 3.0f;
                canvas.drawText(String.valueOf(mCodeString.charAt(i)) , textX , textY, mTextPaint);
                canvas.restore();
            }else {
                // Later characters follow the first. With width 360 and avgWidth 50 they land at
                // 157.5, 237.5 and 317.5.
                float textX = (mWidth / 4 - avgWidth/4 ) + i * avgWidth*1.6f;
                float textY = mHeight*2 / 3.0f;
                canvas.drawText(String.valueOf(mCodeString.charAt(i)) , textX , textY, mTextPaint);
                canvas.restore();
            }
        }
        for (PointF pointF : mPoints){
            canvas.drawPoint(pointF.x , pointF.y , mPointPaint);
        }
        for (Path tmpPath : mPaths){
            canvas.drawPath(tmpPath,mPathPaint);
        }
    }
    private void initData(){
        //初始化干扰点数据,获取自定义布局的宽高,单位像素
        mHeight = getHeight();
        mWidth = getWidth();
        //初始化干扰点
        if (mPoints.size()<=0)
            for (int i = 0; i < 150; i++) {
                // nextInt needs a positive bound, so drawing needs a width and height of at least
                // 1 px here and 3 px in setLineRotate. Adding 10 gives 10 to width + 9, so some
                // dots can fall outside the view.
                PointF tmpPoint = new PointF((mRandom.nextInt(mWidth)+10),(mRandom.nextInt(mHeight)+10));
                mPoints.add(tmpPoint);
            }
        //初始化干扰线
        if (mPaths.size()<=0)
            for (int i = 0; i < 2; i++) {
                setLineRotate();
                path.moveTo(startX,startY);
                // The control point is half the distance between the endpoints measured from the
                // origin, not the line's midpoint; from (30, 20) to (300, 90) it is (135, 35).
                path.quadTo(Math.abs(endX-startX)/2,Math.abs(endY-startY)/2,endX,endY);
                mPaths.add(path);
            }
    }

    private void setLineRotate(){
        //设置贝塞尔曲线点的3个参数
        path = new Path();
        // Starts fall in the top-left third shifted by 10 px and ends in the lower-right half
        // shifted back by 10 px; width 360 gives startX 10 to 129 and endX 170 to 349.
        startX = mRandom.nextInt(mWidth / 3) + 10;
        startY = mRandom.nextInt(mHeight / 3) + 10;
        endX = mRandom.nextInt(mWidth / 2) + mWidth / 2 - 10;
        endY = mRandom.nextInt(mHeight / 2) + mHeight / 2 - 10;
    }

    private void init() {
        mCodeString = getCharAndNumr(mCodeCount);
        setTextRotate();
        mTextPaint = new Paint(); //验证码字符画笔
        mTextPaint.setStrokeWidth(5);
        mTextPaint.setTextSize(mTextSize);
        mPointPaint = new Paint();
        mPointPaint.setStrokeWidth(2);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint = new Paint();
        mPathPaint.setStrokeWidth(3);
        mPathPaint.setColor(Color.GRAY);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Measured once from the first code; later codes reuse this width for measuring and for
        // character spacing.
        mTextWidth = mTextPaint.measureText(mCodeString);
        setTextColor();
    }

    private void setTextColor() {
        // Each channel is drawn from 20 to 219, which keeps colors away from pure black and pure
        // white.
        mPointPaint.setARGB(255,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20);
        mPathPaint.setARGB(255,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20);
        mTextPaint.setARGB(255,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20,mRandom.nextInt(200)+20);
    }

    public String getCharAndNumr(int length) { //传入位数生成的随机数,数字|大写|小写
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String result = "";
            String kind;
            // Each position is a letter or a digit with equal chance; letters are upper case from
            // 65 or lower case from 97 with equal chance, so 97 plus 2 gives 'c'.
            kind = (random.nextInt(2) % 2 == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(kind)) { //字符串比较
                int choice = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                result = (char) (choice + random.nextInt(26)) + "";
            } else if ("num".equalsIgnoreCase(kind)) {
                result = String.valueOf(random.nextInt(10));
            }
            val += result;
        }
        return val;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()== MotionEvent.ACTION_DOWN) { //点击视图,验证码刷新
            mPoints.clear();
            mPaths.clear();
            setTextColor();
            setLineRotate();
            // angles must be cleared first because setTextRotate appends, and onDraw loops over
            // every angle while reading that many characters from the code.
            angles.clear();
            setTextRotate();
            mCodeString = getCharAndNumr(mCodeCount);
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    ArrayList<Integer> angles=new ArrayList<>();


    private void setTextRotate() {

        for (int i = 0; i < mCodeCount; i++)
        {
            // Angles run from -14 to 14 degrees, and 0 can come from either sign.
            int angle=mRandom.nextInt(15);
            if (mRandom.nextInt(2)!=1) {
                angle=-angle;
            }
            angles.add(angle);
        }

    }

    private int measureWidth(int widthMeasureSpec){
        // Preferred width is 1.8 times the text width; text 200 px wide gives 360. EXACTLY uses
        // the given size, AT_MOST caps the preference at it and UNSPECIFIED takes the preference
        // as is.
        int measureWidth = (int) (mTextWidth * 1.8f);
        int specSize;
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (specModel == MeasureSpec.EXACTLY){ //具体数值和match_parent
            specSize=size;
        }else{
            if (specModel == MeasureSpec.AT_MOST){ //wrap_content
                specSize=Math.min(measureWidth,size);
            }else {
                specSize=measureWidth;
            }
        }
        return specSize;
    }

    private int measureHeight(int heightMeasureSpec){
        // Height also follows the text width, 200 / 1.6 = 125, so a code with more characters
        // makes the view taller as well as wider.
        int measureHeight = (int) (mTextWidth / 1.6f);
        int specSize;
        int specModel = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (specModel == MeasureSpec.EXACTLY){ //具体数值和match_parent
            specSize=size;
        }else{
            if (specModel == MeasureSpec.AT_MOST){ //wrap_content
                specSize=Math.min(measureHeight,size);
            }else {
                specSize=measureHeight;
            }
        }
        return specSize;
    }


    public String getCodeString() {
        return mCodeString;
    }

}
