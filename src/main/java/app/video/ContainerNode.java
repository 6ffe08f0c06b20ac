/*
 * Builds one group of a scene tree from a "Group" XML element and keeps its children in step with
 * the group's position, alpha, rotation and visibility. parseNode turns the group's attributes
 * into AnimatedParam values, then reads the nested start tags. Each tag is looked up in tagParsers
 * and handed to a parse method, which builds the element, attaches it to this node and registers
 * it with the shared PlayerHost. After the closing tag, applyProperties makes this node the
 * listener of its params, so later changes run onPropertyChanged, which forwards the property name
 * to every child. Effective values are computed recursively up the parent chain, so parseNode must
 * succeed before any getter that reads a param.
 */
package app.video;

import app.node.Node;
import app.node.ParserHandler;
import app.node.Stateful;

import android.text.TextUtils;

import app.animation.Animation;
import app.animation.AlphaAnimation;
import app.animation.PositionAnimation;
import app.animation.RotationAnimation;
import app.motion.path.Slider;
import app.widget.PlayerHost;
import app.xmlaction.Button2;

import java.util.ArrayList;
import java.util.HashMap;

import app.param.AnimatedParam;

import org.xmlpull.v1.XmlPullParser;

public class ContainerNode implements AnimatedParam.AnimatedParamListener, Node, Stateful {

	/**
	 * Null for a root group; the getEffective methods stop their recursion here and use 0 for
	 * offsets and rotation and 1 for the alpha and visibility factors.
	 */
	public ContainerNode parent;
	public ArrayList<Node> children;
	public ArrayList<Button2> buttons;
	/**
	 * Offset set by setPosition and added on top of xProp in getEffectiveX.
	 */
	public float posX;
	public float posY;
	public PlayerHost context;
	public String name;
	public Object tag;

	public AnimatedParam xProp;
	public AnimatedParam yProp;
	public AnimatedParam widthProp;
	public AnimatedParam heightProp;
	public AnimatedParam alphaProp;

	/**
	 * Extra alpha on a 0–255 scale, multiplied with alphaProp in getEffectiveAlpha. It starts at
	 * 255, so it has no effect until setAlpha lowers it.
	 */
	public float alpha;

	public AnimatedParam rotationProp;
	public AnimatedParam rotationXProp;
	public AnimatedParam rotationYProp;


	/**
	 * Added to rotationProp in getEffectiveRotation; changed only through setRotation.
	 */
	public float rotation;
	public float rotationX;
	public float rotationY;
	public AnimatedParam visibilityProp;
	public AnimatedParam layeredProp;
	public AnimatedParam clipProp;
	/**
	 * Factor in getEffectiveVisibility. It is read once from the "active" attribute and afterwards
	 * changed only by setActive, so a value of 0 hides the group whatever visibilityProp holds.
	 */
	public float activeValue;
	/**
	 * Maps a child tag name to its parse method. It is filled from the constructor, so it exists
	 * before parseNode reads any tag.
	 */
	public HashMap<String, ParserHandler<XmlPullParser, Void>> tagParsers;
	public ArrayList<Animation> actions;
	/**
	 * Holds only the images that parseImage sets aside in a layered group; addImage does not put
	 * images in this list.
	 */
	public ArrayList<ImageElement> images;
	public ArrayList<Slider> sliders;
	public float pivotX;
	public float pivotY;

	public ContainerNode(PlayerHost context) {
		this.context = context;
		children = new ArrayList();
		alpha = 255;
		actions = new ArrayList();
		sliders = new ArrayList();
		buttons = new ArrayList();
		images = new ArrayList();
		registerParsers();
	}

	/**
	 * Each entry forwards the parser to the matching parse method while the parser sits on that
	 * start tag; a tag with no entry is ignored by parseNode.
	 */
	public void registerParsers() {

		tagParsers = new HashMap();
		tagParsers.put("Image", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseImage(p);
				return null;
			}

		});

		tagParsers.put("Frame", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseFrame(p);
				return null;
			}

		});

		tagParsers.put("Text", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseText(p);
				return null;
			}

		});

		tagParsers.put("ImageNumber", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseImageNumber(p);
				return null;
			}

		});

		tagParsers.put("Slider", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseSlider(p);
				return null;
			}

		});

		tagParsers.put("Button", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseButton(p);
				return null;
			}

		});

		tagParsers.put("Group", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseGroup(p);
				return null;
			}

		});

		tagParsers.put("PositionAnimation", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parsePositionAnimation(p);
				return null;
			}

		});

		tagParsers.put("AlphaAnimation", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseAlphaAnimation(p);
				return null;
			}

		});

		tagParsers.put("RotationAnimation", new ParserHandler<XmlPullParser, Void>() {

			@Override
			public Void handle(XmlPullParser p) {
				parseRotationAnimation(p);
				return null;
			}

		});


	}

	public final void parseImage(XmlPullParser reader) {
		ImageElement image = new ImageElement(context);
		// layeredProp is created by parseNode before child tags are read, so this method depends
		// on being called from that loop.
		boolean valid = image.parseAttributes(reader, "Image");

		if (valid) {
			// In a layered group, images without a source name are kept apart instead of being attached
			if (layeredProp.getValue() != 1 || !TextUtils.isEmpty(image.getSourceName()))
				addImage(image);
			else
				addPendingImage(image);
		}
	}

	public final void addPendingImage(ImageElement image) {
		images.add(image);
	}

	/**
	 * Gives the image this node's tag and parent and indexes it by name in the host's
	 * namedElements, so other code can find it by its name.
	 */
	public final void addImage(ImageElement image) {
		image.setTag(tag);
		image.setParentNode(this);
		if (image.getName() != null)
			context.namedElements.put(image.getName(), image);
	}

	public final void parseFrame(XmlPullParser p) {
		// Follows the same pattern as parseImage: the element is attached only if it reads its own
		// element successfully, and an invalid element is dropped.
		ExceptionFactory frame = new ExceptionFactory(context);
		boolean valid = frame.readFrame(p, "Frame");

		if (valid) {
			frame.setTag(tag);
			frame.setParentNode(this);
			if (frame.getName() != null)
				context.namedElements.put(frame.getName(), frame);

		}
	}

	public final void parseText(XmlPullParser p) {
		TextSettable text = new TextSettable(context);

		boolean valid = text.readElement(p, "Text");

		if (valid) {
			text.setTag(tag);
			text.setParentNode(this);
			if (text.getName() != null)
				context.namedElements.put(text.getName(), text);
		}
	}

	public final void parseImageNumber(XmlPullParser p) {
		ImageNumber imageNumber = new ImageNumber(context);
		boolean valid = imageNumber.readElement(p, "ImageNumber");

		if (valid) {
			imageNumber.setTag(tag);
			imageNumber.setParentNode(this);
			if (imageNumber.getName() != null)
				context.namedElements.put(imageNumber.getName(), imageNumber);
		}
	}

	public final void parseSlider(XmlPullParser p) {
		Slider bar = new Slider(context);
		boolean valid = bar.readSlider(p, "Slider");

		if (valid) {
			// Registered as a host control and also kept in sliders, so that onPropertyChanged can
			// show or hide it along with this group.
			context.controls.add(bar);

			if (bar.getName() != null)
				context.namedElements.put(bar.getName(), bar);

			sliders.add(bar);
		}
	}

	public final void parseButton(XmlPullParser p) {
		Button2 button = new Button2(context);
		// The group is set before readButton runs, so the button already has its group while
		// reading its attributes.
		button.setGroup(this);
		boolean valid = button.readButton(p, "Button");

		if (valid) {
			context.controls.add(button);

			if (button.getName() != null)
				context.namedElements.put(button.getName(), button);
		}
	}

	public final void parseGroup(XmlPullParser p) {
		ContainerNode group = new ContainerNode(context);
		// The tag is set before parseNode, so elements nested in the child group receive it
		// through their own setTag calls.
		group.setTag(tag);
		boolean isValid = group.parseNode(p, "Group");
		if (isValid) {
			// Attached only after a successful parse, because setParent propagates group
			// properties that read the params parseNode creates.
			group.setParent(this);

			if (group.getName() != null)
				context.namedElements.put(group.getName(), group);
		}
	}

	public final void parsePositionAnimation(XmlPullParser p) {
		PositionAnimation action = new PositionAnimation(this);
		boolean isValid = action.parse(p);
		if (isValid) {
			// Registered with the host and kept in actions, so that play, stop and resetAnimations
			// reach it.
			context.registerAnimation(action);
			actions.add(action);
		}
	}

	public final void parseAlphaAnimation(XmlPullParser p) {
		AlphaAnimation action = new AlphaAnimation(this);
		boolean isValid = action.parse(p);
		if (isValid) {
			context.registerAnimation(action);
			actions.add(action);
		}

	}

	public final void parseRotationAnimation(XmlPullParser p) {
		RotationAnimation action = new RotationAnimation(this);
		boolean isValid = action.parse(p);
		if (isValid) {
			context.registerAnimation(action);
			actions.add(action);
		}

	}


	public void addChild(Node child) {
		children.add(child);
	}

	public void addButton(Button2 button) {
		buttons.add(button);
	}

	public boolean isClipped() {
		// The null check lets this run before parseNode; only a clip value of exactly 1 counts as
		// clipped.
		return (clipProp != null && clipProp.getValue() == 1);
	}

	@Override
	public void setSize(float width, float height) {

	}

	@Override
	public void setPosition(float x, float y) {
		posX = x;

		posY = y;

		// Children and buttons recompute their own positions from this group's new effective x and
		// y.
		for (Node child : children) {
			child.propagateChange("x");
			child.propagateChange("y");
		}

		for (Button2 button : buttons) {
			button.updatePosition();
		}
	}

	public float getEffectiveX() {
		float parentX = (parent != null) ? parent.getEffectiveX() : 0;
		// Sums the offsets of every ancestor. For example, a parent at effective x 10 and a child
		// with x 5, pivot 0 and position 2 gives 17.
		return parentX + xProp.getValue() + pivotX + posX;
	}

	public float getEffectiveY() {
		float parentY = (parent != null) ? parent.getEffectiveY() : 0;
		return parentY + yProp.getValue() + pivotY + posY;
	}

	public void setParent(ContainerNode parent) {
		this.parent = parent;
		parent.addChild(this);
		// Pushes each group property to this node at once, so it takes on the new parent's values
		// without waiting for a change.
		for (String property : VectorElement.GROUP_PROPERTIES)
			propagateChange(property);
	}

	public float getEffectiveAlpha() {
		// Combined with the parent's alpha and rounded to a whole value
		float parentAlpha = (parent != null) ? parent.getEffectiveAlpha() / 255 : 1;
		// For example, a parent with effective alpha 128 gives a factor of 128/255; with alphaProp
		// and alpha both at 255, the result is 128 + 0.5, truncated to 128.
		return (int) (0.5f + (parentAlpha * alphaProp.getValue() * alpha / 255));
	}

	public float getEffectiveRotation() {
		float parentRotation = (parent != null) ? parent.getEffectiveRotation() : 0;
		return parentRotation + rotationProp.getValue() + rotation;
	}

	public float getEffectiveRotationX() {
		float parentRotationX = (parent != null) ? parent.getEffectiveRotationX() : 0;
		return parentRotationX + rotationXProp.getValue() + rotationX;
	}

	public float getEffectiveRotationY() {
		float parentRotationY = (parent != null) ? parent.getEffectiveRotationY() : 0;
		return parentRotationY + rotationYProp.getValue() + rotationY;
	}

	public float getEffectiveVisibility() {
		float parentVisibility = (parent != null) ? parent.getEffectiveVisibility() : 1;
		// A product of factors, so any 0 along the chain, such as a parent's active value of 0,
		// makes the result 0.
		return parentVisibility * visibilityProp.getValue() * activeValue;
	}

	/**
	 * The name argument is the tag that ends this element, while this.name is taken from the
	 * "name" attribute. Child tags are consumed until the matching end tag is reached.
	 */
	public boolean parseNode(XmlPullParser p, String name) {
		try {
			this.name = p.getAttributeValue(null, "name");

			xProp = new AnimatedParam(context, "x", p.getAttributeValue(null, "x"), 0, null, true);
			yProp = new AnimatedParam(context, "y", p.getAttributeValue(null, "y"), 0, null, true);

			// "w" is tried first and "width" only when "w" is absent; "h"/"height" and
			// "rotation"/"angle" are resolved the same way.
			String width = p.getAttributeValue(null, "w");
			if (width == null)
				width = p.getAttributeValue(null, "width");
			widthProp = new AnimatedParam(context, "width", width, 0, null, true);


			String height = p.getAttributeValue(null, "h");
			if (height == null)
				height = p.getAttributeValue(null, "height");
			heightProp = new AnimatedParam(context, "height", height, 0, null, true);


			alphaProp = new AnimatedParam(context, "alpha", p.getAttributeValue(null, "alpha"), 255, null, false);

			String rotation = p.getAttributeValue(null, "rotation");
			if (rotation == null)
				rotation = p.getAttributeValue(null, "angle");
			rotationProp = new AnimatedParam(context, "rotation", rotation, 0, null, false);

			rotationXProp = new AnimatedParam(context, "rotationX", p.getAttributeValue(null, "rotationX"), 0, null, false);
			rotationYProp = new AnimatedParam(context, "rotationY", p.getAttributeValue(null, "rotationY"), 0, null, false);

			// Only the current value is kept, so no listener ever follows this param.
			AnimatedParam activeProp = new AnimatedParam(context, "active", p.getAttributeValue(null, "active"), 1, null, false);
			this.activeValue = activeProp.getValue();

			visibilityProp = new AnimatedParam(context, "visibility", p.getAttributeValue(null, "visibility"), 1, null, false);

			// These two params get no listener in applyProperties, so changing them does not call
			// onPropertyChanged.
			layeredProp = new AnimatedParam(context, "layered", p.getAttributeValue(null, "layered"), 0, null, false);
			clipProp = new AnimatedParam(context, "clip", p.getAttributeValue(null, "clip"), 0, null, false);

			while (true) {
				int next = p.next();
				// Reaching the end of the document before the closing tag leaves the loop and
				// returns false.
				if (next == XmlPullParser.END_DOCUMENT)
					break;
				// A nested Group consumes its own end tag inside its own parseNode, so only this
				// element's closing tag matches here.
				if (next == XmlPullParser.END_TAG && p.getName().equals(name)) {

					applyProperties();
					return true;
				} else if (next == XmlPullParser.START_TAG) {

					String tag = p.getName();

					ParserHandler<XmlPullParser, Void> parsers = tagParsers.get(tag);
					// An unknown tag is skipped, but the loop keeps reading inside it, so known
					// tags nested in it are still handled as children of this group.
					if (parsers != null)
						parsers.handle(p);
				}
			}
		} catch (Throwable e) {
			// Any failure is printed and false is returned; parseGroup then does not attach or
			// name the group.
			e.printStackTrace();
		}
		return false;
	}

	public void applyProperties() {
		// Called only after the closing tag, so this node listens to its params only once all its
		// children have been parsed.
		xProp.setListener(this);
		yProp.setListener(this);
		widthProp.setListener(this);
		heightProp.setListener(this);
		alphaProp.setListener(this);
		rotationProp.setListener(this);
		rotationXProp.setListener(this);
		rotationYProp.setListener(this);
		visibilityProp.setListener(this);
	}

	@Override
	public void onPropertyChanged(String name, float value) {
		for (Node child : children) {
			child.propagateChange(name);
		}

		if (name.equals("x") || name.equals("y")) {
			for (Button2 button : buttons) {
				button.updatePosition();
			}
		}
		if (name.equals("visibility")) {
			// The test uses the effective value, which already includes the parents and
			// activeValue.
			if (getEffectiveVisibility() != 0) {
				play();
				for (Slider s : sliders) {
					s.setVisible("true");
				}
			} else {
				stop();
				for (Slider s : sliders) {
					s.setVisible("false");
				}
			}

			// Named groups publish their effective visibility as "<name>.visibility"
			if (this.name != null) {
				// For example, a group named "menu" that is visible sets "menu.visibility" to
				// "1.0".
				context.setVariable(this.name + ".visibility", getEffectiveVisibility() + "");
			}


		}
	}

	public float getWidth() {
		return widthProp.getValue();
	}

	public float getHeight() {
		return heightProp.getValue();
	}

	@Override
	public void play() {
		for (Animation action : actions) {
			action.start();
		}
	}

	@Override
	public void stop() {
		for (Animation action : actions) {
			action.cancel();
		}
	}

	@Override
	public void resetAnimations() {
		for (Animation action : actions) {
			action.reset();
		}
	}

	@Override
	public void handleCommand(String command) {
		if (command.equals("play"))
			play();
		else if (command.equals("stop")) {
			stop();
		}
	}

	@Override
	public void propagateChange(String propertyName) {
		// Passes 0 because onPropertyChanged does not use the value.
		onPropertyChanged(propertyName, 0);
	}

	@Override
	public void dispatchCommand(String command) {
		// Forwards only to Stateful children; this node's own animations are left alone, unlike
		// handleCommand.
		for (Node child : children) {

			if (child instanceof Stateful) {
				Stateful statefulChild = (Stateful) child;
				statefulChild.dispatchCommand(command);
			}
		}
	}

	@Override
	public void setVisible(String visibility) {
		if (visibility.equals("true"))
			visibilityProp.setValue(1);
		else if (visibility.equals("false"))
			visibilityProp.setValue(0);
		else if (visibility.equals("toggle")) {
			// Only exactly 1 counts as visible, so a value such as 0.5 toggles to 1. Strings other
			// than "true", "false" and "toggle" are ignored.
			boolean visible = visibilityProp.getValue() == 1;
			if (visible) {
				visibilityProp.setValue(0);
			} else {
				visibilityProp.setValue(1);
			}

		}

	}

	@Override
	public void setPivot(float x, float y) {
		pivotX = x;
		pivotY = y;

		for (Node child : children) {
			child.propagateChange("x");
			child.propagateChange("y");
		}

		for (Button2 button : buttons) {
			button.updatePosition();
		}
	}

	@Override
	public void setVisibilityValue(float value) {
		visibilityProp.setValue(value);
	}

	@Override
	public void setActive(float value) {
		this.activeValue = value;
		// Runs the visibility path so that animations, sliders and the published variable follow
		// the new active value.
		onPropertyChanged("visibility", 0);
	}

	@Override
	public PlayerHost getContext() {
		return context;
	}

	@Override
	public void setAlpha(float value) {
		this.alpha = value;
		// Children read getEffectiveAlpha, so they pick up the new factor through this
		// propagation.
		for (Node child : children) {
			child.propagateChange("alpha");
		}
	}

	@Override
	public void setRotationX(float value) {
		this.rotationX = value;
		for (Node child : children) {
			child.propagateChange("rotationX");
		}
	}

	@Override
	public void setRotationY(float value) {
		this.rotationY = value;
		for (Node child : children) {
			child.propagateChange("rotationY");
		}
	}

	@Override
	public void setRotation(float value) {
		this.rotation = value;
		for (Node child : children) {
			child.propagateChange("rotation");
		}
	}

	public ArrayList<ImageElement> getImages() {
		return images;
	}

	public ArrayList<Node> getChildren() {
		return children;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
