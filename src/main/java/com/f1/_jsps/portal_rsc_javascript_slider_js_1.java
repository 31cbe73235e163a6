/*
 * Serves the JavaScript source of a Slider widget: a one- or two-handle range control with
 * optional number boxes and an optional null checkbox. The handler accepts every request and
 * prints the script to the response stream as a series of fixed string literals. In the script,
 * the constructor stores options, builds the DOM tree, applies styles, sets the range and wires
 * handlers, then calls setValue. setValue clamps, steps and orders the two values, redraws through
 * updateBounds and updateStyles, and notifies onValueChanged. The scale computed by updateBounds
 * is shared state that the drag, click and wheel handlers divide by to turn pixel offsets back
 * into values.
 */
package com.f1._jsps;

import com.f1.http.HttpRequestResponse;
import com.f1.http.HttpServer;
import com.f1.http.HttpSession;
import com.f1.http.handler.AbstractHttpHandler;
import com.f1.utils.FastPrintStream;
import com.f1.utils.LocaleFormatter;

import java.io.IOException;

public class portal_rsc_javascript_slider_js_1 extends AbstractHttpHandler {

	/**
	 * Returns true for every request, so this handler never declines one that is routed to it.
	 */
	public boolean canHandle(HttpRequestResponse response) {
		return true;
	}

	@Override
	public void handle(HttpRequestResponse response) throws IOException {
		// Runs the base handler's processing before any script text is written to the response.
		super.handle(response);
		FastPrintStream out = response.getOutputStream();
		HttpSession session = response.getSession(false);
		HttpServer httpServer = response.getHttpServer();
		LocaleFormatter formatter = session == null ? httpServer.getHttpSessionManager().getDefaultFormatter() : session.getFormatter();
		// The call order in the constructor matters. initConstants sets height before
		// initDomElements sizes rootdiv from width and height. setRange runs after the DOM exists
		// because it calls updateBounds, which lays out those elements. setValue runs last so that
		// every handler and the grabber2 state exist when the first values are placed.
		out.print("function Slider(element, value, minVal, maxVal, widthPx, precision,step, textHidden, value2, sliderHidden, nullable, defaultValue, defaultValue2) {\r\n");
		out.print("	var that = this;\r\n");
		out.print("	this.element = element;\r\n");
		out.print("	this.defaultValue = defaultValue;\r\n");
		out.print("	this.defaultValue2 = defaultValue2;\r\n");
		out.print("	this.value = value;\r\n");
		out.print("	this.value2 = value2;\r\n");
		out.print("	this.width = widthPx;\r\n");
		out.print("	this.textHidden = textHidden;\r\n");
		out.print("	this.sliderHidden = sliderHidden;\r\n");
		out.print("	this.nullableEnabled = nullable;\r\n");
		out.print("	this.initConstants();\r\n");
		out.print("	this.initDomElements();\r\n");
		out.print("	this.initStyles();\r\n");
		// isNull is recomputed here because initConstants has just reset it to false. The loose ==
		// makes it true when both values are null or undefined.
		out.print("	this.isNull = value == null && value2 == null;\r\n");
		out.print("	this.setRange(minVal,maxVal,step,precision);\r\n");
		out.print("	this.initRootdiv(that);\r\n");
		out.print("	this.initNullable(that, nullable);\r\n");
		out.print("	this.initInput(that);\r\n");
		out.print("	this.initGuide(that);\r\n");
		out.print("	this.initGrabber(that);\r\n");
		out.print("	// separate init for the two grabbers. Need separate check for grabber2\r\n");
		// grabber2 is only wired here if value2 already parses as a number; otherwise setValue
		// wires it later, the first time a second value arrives.
		out.print("	this.initGrabber2(that);\r\n");
		// The initial layout passes fireOnChanged as false, so constructing a slider never calls
		// onValueChanged.
		out.print("	this.setValue(value, true, false, value2);\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("// MAIN\r\n");
		// Bare prototype property expressions evaluate to undefined and create nothing at runtime;
		// they only list the fields that instances set later.
		out.print("Slider.prototype.value;\r\n");
		out.print("Slider.prototype.value2;\r\n");
		out.print("Slider.prototype.minVal;\r\n");
		out.print("Slider.prototype.maxVal;\r\n");
		out.print("Slider.prototype.precision;\r\n");
		out.print("\r\n");
		out.print("// DOMELEMENTS\r\n");
		out.print("Slider.prototype.element;\r\n");
		out.print("Slider.prototype.rootdiv;\r\n");
		out.print("Slider.prototype.slidingdiv;\r\n");
		out.print("Slider.prototype.guide;\r\n");
		out.print("Slider.prototype.lowguide;\r\n");
		out.print("Slider.prototype.grabber;\r\n");
		out.print("Slider.prototype.grabber2;\r\n");
		out.print("Slider.prototype.valdiv;\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.val;\r\n");
		out.print("Slider.prototype.val2;\r\n");
		out.print("Slider.prototype.nullable;\r\n");
		out.print("\r\n");
		out.print("// OPTIONS\r\n");
		out.print("Slider.prototype.isShowing;\r\n");
		out.print("Slider.prototype.alwaysShow;\r\n");
		out.print("Slider.prototype.sliderHidden;\r\n");
		out.print("Slider.prototype.textHidden;\r\n");
		out.print("Slider.prototype.isNull;\r\n");
		out.print("Slider.prototype.nullableEnabled;\r\n");
		out.print("\r\n");
		out.print("// STYLE\r\n");
		out.print("Slider.prototype.width;\r\n");
		out.print("Slider.prototype.height;\r\n");
		out.print("Slider.prototype.guideHeight;\r\n");
		// These prototype defaults are shadowed on each instance by initConstants, which sets
		// padding to 6 and grabberWidth to 12.
		out.print("Slider.prototype.grabberWidth = 12;\r\n");
		out.print("Slider.prototype.padding = 3;\r\n");
		out.print("Slider.prototype.textSize;\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.initConstants = function() {\r\n");
		out.print("	this.alwaysShow = true;\r\n");
		out.print("	this.height = 15;\r\n");
		out.print("	this.textSize = 0;\r\n");
		out.print("	this.grabberWidth = 12;\r\n");
		out.print("	this.guideHeight = 6;\r\n");
		out.print("	this.padding = 6;\r\n");
		out.print("	this.isShowing = false;\r\n");
		out.print("	this.isNull = false;\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Builds the tree rootdiv > [nullable checkbox, slidingdiv > (guide, lowguide, grabber,
		// grabber2), valdiv > (val, val2)] and attaches rootdiv to the host element. The input
		// element is created here but is not appended to that tree.
		out.print("Slider.prototype.initDomElements = function() {\r\n");
		out.print("	this.rootdiv = nwDiv('slider', 0, 0, this.width, this.height);\r\n");
		out.print("	this.slidingdiv = nwDiv('', 0, 0, null, null);\r\n");
		out.print("	this.guide = nwDiv('slider_guide', 0, 0, null, null);\r\n");
		out.print("	this.lowguide = nwDiv('slider_guide', 0, 0, null, null);\r\n");
		out.print("	this.grabber = nwDiv('slider_grabber', 0, 0, null, null);\r\n");
		out.print("	this.grabber2 = nwDiv('slider_grabber', 0, 0, null, null);\r\n");
		out.print("	// see if grabber2 is active\r\n");
		// setValue checks this flag so that initGrabber2 wires the drag handlers for the second
		// handle at most once from that path.
		out.print("	this.grabber2.activated=false;\r\n");
		out.print("	this.input = nw('input');\r\n");
		out.print("	this.valdiv = nwDiv('', 0, 0, null, null);\r\n");
		out.print("	this.val = nw('input', 'slider_val');\r\n");
		out.print("	this.val2 = nw('input', 'slider_val');\r\n");
		out.print("	this.nullable = nw('input');\r\n");
		out.print("	var that=this;\r\n");
		// The closure reads that.onkeydown when the key event fires, so the owner may assign the
		// callback after construction.
		out.print("	this.val.onkeydown=function(e){if(that.onkeydown)that.onkeydown(e);};\r\n");
		out.print("\r\n");
		out.print("	this.rootdiv.appendChild(this.nullable);\r\n");
		out.print("	this.rootdiv.appendChild(this.slidingdiv);\r\n");
		out.print("	this.slidingdiv.appendChild(this.guide);\r\n");
		out.print("	this.slidingdiv.appendChild(this.lowguide);\r\n");
		out.print("	this.slidingdiv.appendChild(this.grabber);\r\n");
		out.print("	this.slidingdiv.appendChild(this.grabber2);\r\n");
		out.print("	this.rootdiv.appendChild(this.valdiv);\r\n");
		out.print("	this.valdiv.appendChild(this.val);\r\n");
		out.print("	this.valdiv.appendChild(this.val2);\r\n");
		out.print("	this.element.appendChild(this.rootdiv);\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.setHeight = function(height) {\r\n");
		out.print("	this.height = height;\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("//	this.updateStyles();\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.setWidth = function(width) {\r\n");
		out.print("	this.width = width;\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("// controls slider movement\r\n");
		// Lays out every part from width and height and derives scale, the number of pixels per
		// value unit. Width is used up from left to right: first the checkbox, then the text
		// boxes, then the padding; whatever remains becomes the track.
		out.print("Slider.prototype.updateBounds = function() {\r\n");
		out.print("	var remainingWidth = this.width;\r\n");
		out.print("	var rect = new Rect(0, 0, this.width, this.height);\r\n");
		out.print("	rect.writeToElementRelatedToParent(this.rootdiv);\r\n");
		out.print("\r\n");
		out.print("	if (this.nullableEnabled) {\r\n");
		out.print("		// nullable\r\n");
		// Reserves a fixed 13 px for the null checkbox when it is enabled.
		out.print("		var checkboxWidth = 13;\r\n");
		out.print("		remainingWidth -= checkboxWidth;\r\n");
		out.print("	}\r\n");
		out.print("	if (this.textHidden != true) {\r\n");
		out.print("		var valWidth;\r\n");
		out.print("		var maxValWidth;\r\n");
		out.print("		if (this.sliderHidden != true) {\r\n");
		// Sizes a text box from the number of digits plus decimals. For example, maxVal 1000 with
		// precision 2 gives (3 + 3) * 7 + 10 = 52 px. The minVal width is computed the same way,
		// and the wider of the two is used.
		out.print("			valWidth = (Math.log10(Math.abs(this.maxVal)) + (this.precision == 0 ? 0 : (this.precision + 1))) * 7 + 10;\r\n");
		out.print("			var valWidth2 = (Math.log10(Math.abs(this.minVal)) + (this.precision == 0 ? 0 : (this.precision + 1))) * 7 + 10;\r\n");
		out.print("			valWidth = valWidth > valWidth2 ? valWidth : valWidth2;\r\n");
		out.print("			//\t\tvalWidth = valWidth / 15 * this.height;\r\n");
		out.print("			\r\n");
		// With the track visible, the text boxes are capped at a third of the width when there are
		// two values and half the width when there is one.
		out.print("			maxValWidth = this.value2 != null? this.width/3:this.width/2;\r\n");
		out.print("		}else{\r\n");
		// With the track hidden, the text fills the whole width, or half of it for each box when
		// there are two values.
		out.print("			valWidth = this.width; \r\n");
		out.print("			maxValWidth = this.value2 != null? this.width/2:this.width;\r\n");
		out.print("		}\r\n");
		out.print("		\r\n");
		out.print("		valWidth = valWidth > maxValWidth ? maxValWidth : valWidth;\r\n");
		out.print("		\r\n");
		// count places val2 at valWidth * count, so it sits just right of val when val is shown.
		// The total count then sets the width of valdiv.
		out.print("		var count = 0;\r\n");
		out.print("		if (this.value != null) {\r\n");
		out.print("			// val\r\n");
		out.print("			var rect = new Rect(0, 0, valWidth, this.height);\r\n");
		out.print("			rect.writeToElementRelatedToParent(this.val);\r\n");
		out.print("			remainingWidth -= valWidth;\r\n");
		out.print("			count++;\r\n");
		out.print("		}\r\n");
		out.print("\r\n");
		out.print("		if (this.value2 != null) {\r\n");
		out.print("			// val2\r\n");
		out.print("			var rect = new Rect(valWidth * count, 0, valWidth, this.height);\r\n");
		out.print("			rect.writeToElementRelatedToParent(this.val2);\r\n");
		out.print("			remainingWidth -= valWidth;\r\n");
		out.print("			count++;\r\n");
		out.print("		}\r\n");
		out.print("		// valdiv\r\n");
		out.print("		// give minimum 5px for left padding \r\n");
		out.print("		var rect = new Rect(5, 0, valWidth * count, this.height);\r\n");
		out.print("		rect.writeToElementRelatedToParent(this.valdiv);\r\n");
		out.print("	}\r\n");
		// Padding is subtracted twice, once for each margin, plus 5 px for the left offset of
		// valdiv. Example: width 200, nullable enabled, one value at 52 px and padding 6 gives 200
		// - 13 - 52 - 11 - 6 = 118 px of track.
		out.print("	remainingWidth -= this.padding + 5;// Account for padding;\r\n");
		out.print("	this.slidingdiv.style.marginLeft = toPx(this.padding);\r\n");
		out.print("	remainingWidth -= this.padding;\r\n");
		out.print("	this.slidingdiv.style.marginRight = toPx(this.padding);\r\n");
		// max(1, …) keeps the track at least 1 px wide. The scale is only finite when maxVal
		// differs from minVal. Example: 118 px over a range of 0 to 100 gives a scale of 1.18.
		out.print("	this.scale = (max(1,remainingWidth)) / (this.maxVal - this.minVal);\r\n");
		out.print("	if (this.sliderHidden != true) {\r\n");
		out.print("		// slidingdiv\r\n");
		out.print("		var rect = new Rect(0, 0, max(1,remainingWidth), this.height);\r\n");
		out.print("		rect.writeToElementRelatedToParent(this.slidingdiv);\r\n");
		out.print("		// track\r\n");
		// The guide is centred vertically. With height 15 and guideHeight 6 its top is 4.5 px.
		out.print("		var rect = new Rect(0, (this.height - this.guideHeight) / 2, max(1,remainingWidth), this.guideHeight);\r\n");
		out.print("		rect.writeToElementRelatedToParent(this.guide);\r\n");
		out.print("\r\n");
		// In two-handle mode each grabber is half width plus 2, giving 8 px. This matches the 8px
		// width set by updateGrabberStyle, so the two halves read as one pill.
		out.print("		var gW = this.value2 != null ? this.grabberWidth / 2 + 2 : this.grabberWidth;\r\n");
		// The first grabber is centred on its value by subtracting half the grabber width.
		// Example: value 50, minVal 0 and scale 1.18 give 59 - 6 = 53 px. The second grabber is
		// shifted left by only 2 px.
		out.print("		var gX = (this.value - this.minVal) * this.scale - this.grabberWidth / 2;\r\n");
		out.print("		var gX2 = this.value2 != null ? (this.value2 - this.minVal) * this.scale - 2 : null;\r\n");
		out.print("		// lowguide\r\n");
		out.print("		if (gX2 != null)\r\n");
		// With two values the low guide fills the span between the handles; with one value it runs
		// from the track start to the value.
		out.print("			rect = new Rect(gX + gW / 2, (this.height - this.guideHeight) / 2, (gX2 - gX), this.guideHeight);\r\n");
		out.print("		else\r\n");
		out.print("			rect = new Rect(0, (this.height - this.guideHeight) / 2, (this.value - this.minVal) * this.scale, this.guideHeight);\r\n");
		out.print("		rect.writeToElementRelatedToParent(this.lowguide);\r\n");
		out.print("\r\n");
		out.print("		if (gX != null) {\r\n");
		out.print("			// grabber\r\n");
		// Grabbers are centred vertically: (15 - 12) / 2 = 1.5 px from the top.
		out.print("			var rect = new Rect(gX, (this.height - this.grabberWidth) / 2, gW, this.grabberWidth);\r\n");
		out.print("			rect.writeToElementRelatedToParent(this.grabber);\r\n");
		out.print("		}\r\n");
		out.print("		if (gX2 != null) {\r\n");
		out.print("			// grabber2\r\n");
		out.print("			var rect = new Rect(gX2, (this.height - this.grabberWidth) / 2, gW, this.grabberWidth);\r\n");
		out.print("			rect.writeToElementRelatedToParent(this.grabber2);\r\n");
		out.print("		}\r\n");
		out.print("	}\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.initRootdivStyle = function() {\r\n");
		out.print("//	this.element.style.position = 'relative';\r\n");
		out.print("//	this.element.style.display = 'inline-block';\r\n");
		out.print("	// Rootdiv\r\n");
		out.print("	this.rootdiv.style.display = 'inline-block';\r\n");
		// rootdiv copies the host element's inline position value, so it is positioned the way its
		// host is.
		out.print("	this.rootdiv.style.position = this.element.style.position;\r\n");
		out.print("	applyStyle(this.rootdiv, \"_bg=transparent\");\r\n");
		out.print("	this.rootdiv.style.border = \"none\";\r\n");
		out.print("	// Input\r\n");
		out.print("	this.input.className = 'slider_input';\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.initNullableStyle = function() {\r\n");
		out.print("	// Nullable (checkbox)\r\n");
		out.print("	this.nullable.setAttribute(\"type\", \"checkbox\");\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.initSlidingdivStyle = function() {\r\n");
		out.print("	// Slidingdiv\r\n");
		out.print("	this.slidingdiv.style.display = \"inline-block\";\r\n");
		out.print("	this.slidingdiv.style.position = \"relative\";\r\n");
		out.print("	// Guides\r\n");
		out.print("	this.guide.style.borderRadius = \"3px\";\r\n");
		out.print("	this.lowguide.style.borderRadius = \"3px\";\r\n");
		out.print("	// Grabbers\r\n");
		out.print("	this.updateGrabberStyle();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// In two-handle mode the grabbers are rounded on their outer sides only and narrowed to
		// 8px. In one-handle mode the single grabber is fully rounded.
		out.print("Slider.prototype.updateGrabberStyle=function() {\r\n");
		out.print("	if (this.value2 != null) {\r\n");
		out.print("		this.grabber.style.borderRadius = \"10px 0px 0px 10px\";\r\n");
		out.print("		this.grabber2.style.borderRadius = \"0px 10px 10px 0px\";\r\n");
		out.print("		this.grabber.style.width = \"8px\";\r\n");
		out.print("		this.grabber2.style.width = \"8px\";\r\n");
		out.print("	} else {\r\n");
		out.print("		this.grabber.style.borderRadius = \"10px\";\r\n");
		out.print("	}\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.initValdivStyle = function() {\r\n");
		out.print("	// Valdiv\r\n");
		out.print("	this.valdiv.style.display = \"inline-block\";\r\n");
		out.print("	this.valdiv.style.position = \"relative\";\r\n");
		out.print("	// Vals\r\n");
		out.print("	this.val.style.position = \"absolute\";\r\n");
		out.print("	this.val2.style.position = \"absolute\";\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Runs before setRange in the constructor. updateStyles only reads the display flags and
		// values, which are already set by then.
		out.print("Slider.prototype.initStyles = function() {\r\n");
		out.print("	this.initRootdivStyle();\r\n");
		out.print("	this.initNullableStyle();\r\n");
		out.print("	this.initSlidingdivStyle();\r\n");
		out.print("	this.initValdivStyle();\r\n");
		out.print("\r\n");
		out.print("	this.updateStyles();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// updateNullable runs last so that, when nullable is enabled, its display choices for
		// grabber2 and valdiv override those just made by updateSlidingdiv and updateValdiv.
		out.print("Slider.prototype.updateStyles = function() {\r\n");
		out.print("	this.updateSlidingdiv();\r\n");
		out.print("	this.updateValdiv();\r\n");
		out.print("	this.updateNullable();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// When nullable is disabled, only the checkbox is hidden and nothing is dimmed. When
		// enabled and null, the track is faded to 0.4 and the handles and text are hidden.
		out.print("Slider.prototype.updateNullable = function() {\r\n");
		out.print("	this.nullable.style.display = !this.nullableEnabled ? \"none\" : \"inline-block\";\r\n");
		out.print("	if (this.nullableEnabled) {\r\n");
		out.print("		this.slidingdiv.style.opacity = this.isNull ? 0.4 : 1;\r\n");
		out.print("		this.lowguide.style.opacity = this.isNull ? 0 : 1;\r\n");
		out.print("		this.grabber.style.display = this.isNull ? \"none\" : \"inline\";\r\n");
		out.print("		this.grabber2.style.display = this.isNull || this.value2 == null? \"none\" : \"inline\";\r\n");
		out.print("		this.valdiv.style.display = this.isNull ? \"none\" : \"inline-block\";\r\n");
		out.print("	}\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.updateSlidingdiv = function() {\r\n");
		out.print("	this.slidingdiv.style.display = this.sliderHidden ? \"none\" : \"inline-block\";\r\n");
		out.print("	this.grabber2.style.display = this.value2 == null ? \"none\" : \"inline\";\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.updateValdiv = function() {\r\n");
		out.print("	this.valdiv.style.display = this.textHidden ? \"none\" : \"inline-block\";\r\n");
		out.print("	this.val.style.display = this.value == null ? \"none\" : \"inline\";\r\n");
		out.print("	this.val2.style.display = this.value2 == null ? \"none\" : \"inline\";\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// The checkbox mirrors !isNull. Ticking it restores defaultValue and defaultValue2, and
		// unticking it sends nulls. Both go through setValue with firing on, which then routes
		// through onNullChanged.
		out.print("Slider.prototype.initNullable = function(that, nullable) {\r\n");
		out.print("	var that = this;\r\n");
		out.print("	this.nullable.checked = !this.isNull;\r\n");
		out.print("	this.nullable.onchange = function(e, isEnabled) {\r\n");
		out.print("		that.setValue(that.nullable.checked ? that.defaultValue : null, true, true, that.nullable.checked ? that.defaultValue2 : null);\r\n");
		out.print("	};\r\n");
		out.print("}\r\n");
		// isNull can only become true when nullableEnabled. setValue calls this before storing the
		// new values, so this.value here still holds the previous value. When fire is set,
		// onNullableChanged is called without an existence check, so the owner must assign it
		// first. Slots that held a value are reported as the string "null" when going null.
		out.print("Slider.prototype.onNullChanged = function(isValueNull, fire) {\r\n");
		out.print("	this.isNull = (this.nullableEnabled && isValueNull);\r\n");
		out.print("	this.nullable.checked = !(isValueNull);\r\n");
		out.print("	this.updateNullable();\r\n");
		out.print("	if (fire)\r\n");
		out.print("		this.onNullableChanged((this.isNull == true) && (this.value != null) ? \"null\" : this.getValue(), (this.isNull == true) && (this.value2 != null) ? \"null\" : this.getValue2());\r\n");
		out.print("}\r\n");
		// A drag records the starting value. Each move sets start + diffx / scale; with a scale of
		// 1.18, a 59 px drag adds 50. Moves pass fromSliding true and the end passes false. The
		// end also clears dragStartValue, which onMouseout checks, and hides the slider if the
		// pointer has left rootdiv.
		out.print("Slider.prototype.initGrabber = function(that) {\r\n");
		out.print("	this.grabber.ondraggingStart=function(dragElement){that.dragStartValue=that.value};\r\n");
		out.print("	this.grabber.ondragging=           function(dragElement,diffx,diffy,e){that.setValue(that.dragStartValue+diffx/that.scale,true,true,that.value2,true );that.input.selectionEnd=that.input.selectionStar"+"t;};\r\n");
		out.print("	this.grabber.ondraggingEnd=        function(dragElement,diffx,diffy,e){that.setValue(that.dragStartValue+diffx/that.scale,true,true,that.value2,false);that.dragStartValue=null;if(!isMouseInside(e,that.rootdiv)) that.hide();};\r\n");
		out.print("	makeDraggable(this.grabber, null, false, true);\r\n");
		out.print("}\r\n");
		// Wires the second handle only when parseInt finds a number in value2. It keeps value
		// fixed and moves value2 by the drag offset, then restyles both grabbers for two-handle
		// mode.
		out.print("Slider.prototype.initGrabber2 = function(that) {\r\n");
		out.print("	if (!isNaN(parseInt(this.value2))) {\r\n");
		out.print("		this.grabber2.activated= true;\r\n");
		out.print("		this.grabber2.ondraggingStart= function(dragElement){that.dragStartValue=that.value2};\r\n");
		out.print("		this.grabber2.ondragging=      function(dragElement,diffx,diffy,e){that.setValue(that.value,true,true,that.dragStartValue+diffx/that.scale,true );that.input.selectionEnd=that.input.selectionStart;};\r\n");
		out.print("		this.grabber2.ondraggingEnd=   function(dragElement,diffx,diffy,e){that.setValue(that.value,true,true,that.dragStartValue+diffx/that.scale,false);that.dragStartValue=null;if(!isMouseInside(e,that.rootdiv)) that.hide();};\r\n");
		out.print("		makeDraggable(this.grabber2, null, false, true);\r\n");
		out.print("		// apply grabber2 styles\r\n");
		out.print("		this.updateGrabberStyle();\r\n");
		out.print("	}\r\n");
		out.print("}\r\n");
		// A mousedown on either guide goes to onclick, which maps the pointer position to a value.
		out.print("Slider.prototype.initGuide = function() {\r\n");
		out.print("	var that = this;\r\n");
		out.print("	var func=function(e){that.onclick(e);};\r\n");
		out.print("	this.guide.onmousedown = func;\r\n");
		out.print("	this.lowguide.onmousedown = func;\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.initInput = function(that) {\r\n");
		// The val and val2 handlers pass raw text to setValue. The arithmetic in applyStep coerces
		// those strings to numbers.
		out.print("	this.input.value = this.value;\r\n");
		out.print("	this.input.onclick=function(e){that.show(e);};\r\n");
		out.print("	this.input.onfocus=function(e){that.show(e);};\r\n");
		out.print("	this.input.onkeyup=function(e){that.onInputKeyUp(e);};\r\n");
		out.print("	this.input.onmouseout=function(e){that.onMouseout(e);};\r\n");
		out.print("	this.val.onchange=function(){that.setValue(that.val.value,true,true, that.val2.value)};\r\n");
		out.print("	this.val2.onchange=function(){that.setValue(that.val.value,true,true, that.val2.value)};\r\n");
		out.print("}\r\n");
		// The wheel handler does nothing while null. Otherwise it stops propagation so that outer
		// containers do not also react. With one value, it moves that value by delta * step.
		out.print("Slider.prototype.initRootdiv = function(that) {\r\n");
		out.print("	  this.rootdiv.onmouseout=function(e){that.onMouseout(e);};\r\n");
		out.print("	this.rootdiv.onMouseWheel = function(e, delta) {\r\n");
		out.print("		if(that.isNull != true){\r\n");
		out.print("			e.stopPropagation();\r\n");
		out.print("			if (that.value2 == null) {\r\n");
		out.print("		    	that.setValue(that.getValue()+that.scaleMouseWheelDelta(delta),true,true,that.value2,true);\r\n");
		out.print("				return;\r\n");
		out.print("			}\r\n");
		out.print("			var first;\r\n");
		// Maps the pointer to a value. Example: pointer 40 px right of the guide, scale 2 and
		// minVal 0 give a hoverVal of 20.
		out.print("		  	var x = e.clientX - new Rect().readFromElement(that.guide).left;\r\n");
		out.print("		  	var hoverVal = x / that.scale + that.minVal;\r\n");
		// Choosing the handle: a wheel over a text box moves that box's value. Otherwise a pointer
		// beyond either handle picks that handle, and between the handles the nearer one wins.
		// Example: with values 10 and 30 and hoverVal 25, distance 5 is not greater than 15, so
		// first is false and value2 moves.
		out.print("			if(e.srcElement==that.val) \r\n");
		out.print("				first=true;\r\n");
		out.print("			else if(e.srcElement==that.val2) \r\n");
		out.print("				first=false;\r\n");
		out.print("			else if (hoverVal >= that.value2) \r\n");
		out.print("				first=false;\r\n");
		out.print("			else if (hoverVal <= that.value) \r\n");
		out.print("				first=true;\r\n");
		out.print("			else \r\n");
		out.print("				first=Math.abs(hoverVal - that.value2) > Math.abs(hoverVal - that.value);\r\n");
		// When the handles coincide, moving the first upward or the second downward would be
		// undone by setValue's crossing rule, which snaps the moved value back. Moving both by the
		// same amount lets the pair shift together instead.
		out.print("			if(that.value==that.value2){\r\n");
		out.print("				if(first == delta>0){\r\n");
		out.print("					that.setValue(that.getValue() + that.scaleMouseWheelDelta(delta), true, true, that.value2 + that.scaleMouseWheelDelta(delta),true);\r\n");
		out.print("					return;\r\n");
		out.print("				}\r\n");
		out.print("			}\r\n");
		out.print("			if(first)\r\n");
		out.print("				that.setValue(that.getValue() + that.scaleMouseWheelDelta(delta), true, true, that.value2,true);\r\n");
		out.print("			else \r\n");
		out.print("				that.setValue(that.getValue(), true, true, that.value2 + that.scaleMouseWheelDelta(delta),true);\r\n");
		out.print("			\r\n");
		out.print("		}\r\n");
		out.print("	};\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Stores the range, step and precision, then reruns updateBounds so that scale follows the
		// new range.
		out.print("Slider.prototype.setRange = function(minVal, maxVal,step,precision) {\r\n");
		out.print("	this.minVal = minVal;\r\n");
		out.print("	this.maxVal = maxVal;\r\n");
		out.print("	this.step = step;\r\n");
		out.print("	this.precision=precision;\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Converts a wheel delta to value units. Example: delta 1 and step 0.5 give 0.5.
		out.print("Slider.prototype.scaleMouseWheelDelta = function(delta) {\r\n");
		out.print("	return delta*this.step;\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("Slider.prototype.close = function(e) {\r\n");
		out.print("	this.hide();\r\n");
		out.print("	this.element.removeChild(this.input);\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Ignored while a drag is in progress or when the pointer moves into a descendant of
		// rootdiv. If the last change came from sliding, a final setValue with fromSliding false
		// reports that the slide has ended, before hiding.
		out.print("Slider.prototype.onMouseout = function(e) {\r\n");
		out.print("	var that=this;\r\n");
		out.print("	if (this.dragStartValue != null)\r\n");
		out.print("		return;\r\n");
		out.print("	var event = getMouseEvent(e);\r\n");
		out.print("	var e = event.toElement || event.relatedTarget;\r\n");
		out.print("	if (isChildOf(this.rootdiv, e))\r\n");
		out.print("		return;\r\n");
		out.print("	if(this.lastWasFromSliding)\r\n");
		out.print("      that.setValue(that.getValue(), true, true, that.value2,false);\r\n");
		out.print("	this.hide();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Escape (27) and Enter (13) hide the slider, and Enter also blurs the input. Every other
		// key, Escape included, pushes the input text through setValue without rewriting the
		// input. value2 is undefined in that call, so the stored value2 is left unchanged.
		out.print("Slider.prototype.onInputKeyUp = function(e) {\r\n");
		out.print("	if (e.keyCode == 27 || e.keyCode == 13)\r\n");
		out.print("		this.hide();\r\n");
		out.print("	if (e.keyCode == 13)\r\n");
		out.print("		this.input.blur();\r\n");
		out.print("  else this.setValue(this.input.value,false,true)\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// The first show moves rootdiv into document.body, 16 px below the input. Repeated calls
		// only keep the flag set.
		out.print("Slider.prototype.show = function() {\r\n");
		out.print("	if (!this.isShowing) {\r\n");
		out.print("		var rect = new Rect();\r\n");
		out.print("		rect.readFromElement(this.input);\r\n");
		out.print("		this.rootdiv.style.left = toPx(rect.getLeft());\r\n");
		out.print("		this.rootdiv.style.top = toPx(rect.getTop() + 16);\r\n");
		out.print("		document.body.appendChild(this.rootdiv);\r\n");
		out.print("	}\r\n");
		out.print("	this.isShowing = true;\r\n");
		out.print("}\r\n");
		// alwaysShow starts true, so by default hide only clears isShowing and leaves rootdiv in
		// place.
		out.print("Slider.prototype.hide = function() {\r\n");
		out.print("	if (this.isShowing && !this.alwaysShow)\r\n");
		out.print("		document.body.removeChild(this.rootdiv);\r\n");
		out.print("	this.isShowing = false;\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.setAutohide = function(autohide) {\r\n");
		out.print("	this.alwaysShow = !autohide;\r\n");
		out.print("	if (this.alwaysShow)\r\n");
		out.print("		this.show();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Central update path. In order, it clamps the values, handles null transitions, keeps
		// value at or below value2, snaps to the step, stores the results, writes the text boxes,
		// redraws, and fires onValueChanged if requested.
		out.print("Slider.prototype.setValue = function(value, updateInput, fireOnChanged, value2,fromSliding) {\r\n");
		out.print("	// ensure within bounds\r\n");
		// These are truthiness tests, so 0, null and empty strings skip this clip; clamping is
		// applied again after stepping.
		out.print("	if (value)\r\n");
		out.print("		value=clip(value,this.minVal,this.maxVal);\r\n");
		out.print("	if (value2)\r\n");
		out.print("		value2=clip(value2,this.minVal,this.maxVal);\r\n");
		// Toggles null state only on a real transition: from null to any value, or from a value to
		// both values being null.
		out.print("	if (this.nullableEnabled) {\r\n");
		out.print("		if (this.isNull && (value != null || value2 != null)) {\r\n");
		out.print("			this.onNullChanged(false, fireOnChanged);\r\n");
		out.print("		} else if (!this.isNull && (value == null && value2 == null)) {\r\n");
		out.print("			this.onNullChanged(true, fireOnChanged);\r\n");
		out.print("		}\r\n");
		out.print("	}\r\n");
		out.print("	if (value2 != null && value2 !== \"\") {\r\n");
		out.print("		var valueN = parseFloat(value);\r\n");
		out.print("		var valueN2 = parseFloat(value2);\r\n");
		out.print("		if (!isNaN(valueN) && !isNaN(valueN2)) {\r\n");
		out.print("			// finite numbers\r\n");
		// Example: value stays at 10 while value2 is dragged to 5, so value2 becomes 10 and the
		// right handle stops at the left one.
		out.print("			if (value === this.value) {\r\n");
		out.print("				// if left val didn't change\r\n");
		out.print("				if (valueN2 < valueN) // if right val moved past left val\r\n");
		out.print("					value2 = value; // Ensure max slider is to the right of the min slider\r\n");
		out.print("			} else if (value2 === this.value2) { // if right val didn't change\r\n");
		out.print("				if (valueN > valueN2) // if left slider moved past right slider\r\n");
		out.print("					value = value2; // Ensure min slider is to the left of the max slider\r\n");
		out.print("			} else { // if both left and right sliders didn't move\r\n");
		// This branch also runs when both values differ from the stored ones. If they cross, both
		// snap to the previous value2.
		out.print("				if (valueN > valueN2) { // if left slider moved past right slider\r\n");
		out.print("					value = this.value2; // Ensure min slider is to the left of the max slider\r\n");
		out.print("					value2 = this.value2; // ensure right slider stays?\r\n");
		out.print("				}\r\n");
		out.print("			}\r\n");
		out.print("		}\r\n");
		out.print("	}\r\n");
		out.print("	// Set location of slider elements\r\n");
		out.print("	// this.step is 0 when we hit submit in the field editor. This is due to order of operation. setValue gets called first, then setRange\r\n");
		out.print("	value=this.applyStep(value); \r\n");
		out.print("	// ensure left and right sliders are within bounds\r\n");
		// Clamps again because rounding to a step can overshoot. Example: min 0, max 10, step 4
		// and value 10 give round(2.5) = 3, so 12, which is clamped back to 10.
		out.print("	this.value = value == null ? null : Math.min(Math.max(this.minVal, value), this.maxVal);\r\n");
		out.print("	if (value2 != null && value2 !== \"\"){\r\n");
		out.print("		value2=this.applyStep(value2);\r\n");
		out.print("		this.value2 = Math.min(Math.max(this.minVal, value2), this.maxVal);\r\n");
		out.print("		// try to init grabber2 if haven't already\r\n");
		// The second handle gets its drag handlers the first time a value2 reaches setValue, and
		// the activated flag prevents rewiring it on later calls.
		out.print("		if (!this.grabber2.activated) {\r\n");
		out.print("			var that=this;\r\n");
		out.print("			this.initGrabber2(that);\r\n");
		out.print("		}\r\n");
		// A final crossing guard after stepping: if value ends up above value2, it is pulled down
		// to value2.
		out.print("		if(value>value2)\r\n");
		out.print("		  this.value=value=value2;\r\n");
		out.print("	}\r\n");
		out.print("\r\n");
		// Rounds to precision and converts back to a number. Example: 3.14159 with precision 2
		// gives "3.14" * 1 = 3.14.
		out.print("	var fval = value == null ? null : this.value.toFixed(this.precision) * 1;\r\n");
		out.print("	var f2val = (value2 == null || value2 === \"\") ? null : this.value2.toFixed(this.precision) * 1;\r\n");
		out.print("	if (updateInput)\r\n");
		out.print("		this.input.value = fval;\r\n");
		out.print("	// show decimal\r\n");
		// The text boxes show fixed decimals, so 3 with precision 2 is displayed as "3.00".
		out.print("	this.val.value = fval == null? null: fval.toFixed(this.precision);\r\n");
		out.print("	this.val2.value=f2val == null? null: f2val.toFixed(this.precision); \r\n");
		out.print("\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("	this.updateStyles();\r\n");
		out.print("\r\n");
		// Stored for onMouseout, which sends one closing non-sliding update after a wheel or drag
		// sequence.
		out.print("	this.lastWasFromSliding=fromSliding==true;\r\n");
		// onValueChanged is optional. When it is set, it receives the string "null" for a null
		// value, f2val as a number or null, and a boolean sliding flag.
		out.print("	if (this.onValueChanged && fireOnChanged){\r\n");
		out.print("		this.onValueChanged(this.value == null ? \"null\" : this.value, f2val,fromSliding==true);\r\n");
		out.print("	}\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// Snaps to the grid of steps anchored at minVal. Example: min 1, step 0.5 and value 2.3
		// give (1.3 / 0.5) = 2.6, rounded to 3, which is 1.5 + 1 = 2.5. Null passes through
		// unchanged.
		out.print("Slider.prototype.applyStep = function(value) {\r\n");
		out.print("	if(value==null)\r\n");
		out.print("		return null;\r\n");
		out.print("	value-=this.minVal;\r\n");
		out.print("	value/=this.step;\r\n");
		out.print("	value=Math.round(value);\r\n");
		out.print("	value*=this.step;\r\n");
		out.print("	value+=this.minVal;\r\n");
		out.print("	return value;\r\n");
		out.print("}\r\n");
		// Returns the value rounded to precision as a number, or null.
		out.print("Slider.prototype.getValue = function() {\r\n");
		out.print("	if (this.value == null)\r\n");
		out.print("		return null;\r\n");
		out.print("	return this.value.toFixed(this.precision) * 1;\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.getValue2 = function() {\r\n");
		// Also returns null while precision is unset.
		out.print("	if (this.value2 == null || this.precision == null)\r\n");
		out.print("		return null;\r\n");
		out.print("	return this.value2.toFixed(this.precision) * 1;\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		// getMaxValue and getMinValue pick between value and value2 using JavaScript comparison.
		out.print("Slider.prototype.getMaxValue = function() {\r\n");
		out.print("	return this.value2 > this.value ? this.value2 : this.value;\r\n");
		out.print("}\r\n");
		out.print("Slider.prototype.getMinValue = function() {\r\n");
		out.print("	return this.value2 <= this.value ? this.value2 : this.value;\r\n");
		out.print("}\r\n");
		// Acts only on clicks on the guides. The click x is converted to a value and the nearer
		// handle moves there; equal distances move the first handle. If the slider is null, the
		// checkbox is ticked first, and setValue then leaves the null state through onNullChanged.
		out.print("Slider.prototype.onclick = function(e) {\r\n");
		out.print("	var target = getMouseTarget(e);\r\n");
		out.print("	if (target == this.guide || target == this.lowguide) {\r\n");
		out.print("		var x = getMousePoint(e).x - new Rect().readFromElement(this.guide).left;\r\n");
		out.print("		var clickVal = x / this.scale + this.minVal;\r\n");
		out.print("		if (this.isNull)\r\n");
		out.print("			this.nullable.checked = true;\r\n");
		out.print("		if (this.value2 != null) {\r\n");
		out.print("		    if(Math.abs(clickVal-this.value) > Math.abs(clickVal-this.value2)){\r\n");
		out.print("				this.setValue(this.value, true, true, clickVal);\r\n");
		out.print("			} else {\r\n");
		out.print("				this.setValue(clickVal, true, true, this.value2);\r\n");
		out.print("			}\r\n");
		out.print("		} else {\r\n");
		out.print("			this.setValue(clickVal, true, true, this.value2);\r\n");
		out.print("		}\r\n");
		out.print("	}\r\n");
		out.print("	// this.setValue(x/this.scale,true,true,this.value2);\r\n");
		out.print("	// }else if(target==this.max){\r\n");
		out.print("	// this.setValue(this.value,true,true,this.);\r\n");
		out.print("	// }else if(target==this.min){\r\n");
		out.print("	// this.setValue(this.minVal,true,true,value2);\r\n");
		out.print("	// }\r\n");
		out.print("}\r\n");
		// Updates width and text visibility, then redraws the layout and text boxes without
		// rerunning the other style updates.
		out.print("Slider.prototype.resize = function(width, textHidden) {\r\n");
		out.print("	this.width = width;\r\n");
		out.print("	this.textHidden = textHidden;\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("	this.updateValdiv();\r\n");
		out.print("}\r\n");
		out.print("\r\n");
		out.print("\r\n");
		// Returns early when the flag is unchanged. Otherwise it redraws both layout and styles,
		// because hiding the track changes the widths used for the text boxes.
		out.print("Slider.prototype.setSliderHidden = function(sliderHidden) {\r\n");
		out.print("	if (sliderHidden == this.sliderHidden)\r\n");
		out.print("		return;\r\n");
		out.print("	this.sliderHidden=sliderHidden;\r\n");
		out.print("	this.updateBounds();\r\n");
		out.print("	this.updateStyles();\r\n");
		out.print("	\r\n");
		out.print("}");
	}
}
