/*
 * An abstract wrap-around offscreen image for scrolling a width by height map view, enlarged by
 * preWidth and preHeight margins on each side. scroll clamps a move to the world size, absorbs it
 * in the inner window offsets offx2/offy2, and moves the buffer origin _offx/_offy only when the
 * window leaves the margin. buffer then works out what must be redrawn, and bufferImpl splits each
 * redraw into as many as four quadrants around the wrap point, handing each to the subclass's
 * drawBuffer. paint copies the image out in four pieces so that the wrapped contents appear in
 * order.
 */
package work.gameobj;

import base.utils.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ReddukeBuffer {

	/**
	 * Bit flags naming the quadrant passed to drawBuffer: A from the wrap point to the image end,
	 * B wrapped horizontally, C wrapped vertically, D wrapped both ways.
	 */
	public static final byte BUFFER_A = 1;
	public static final byte BUFFER_B = 2;
	public static final byte BUFFER_C = 4;
	public static final byte BUFFER_D = 8;

	/**
	 * World size in pixels, shared by every buffer; scroll clamps against it, so it must be set
	 * first.
	 */
	public static int nMapWorldW;
	public static int nMapWorldH;

	/**
	 * _offx/_offy is the world position of the buffer origin, and offx/offy is the origin last
	 * drawn, which buffer compares against to decide what to redraw.
	 */
	protected int _offx, _offy;
	/**
	 * Position of the visible window inside the image, normally between 0 and the total margin.
	 */
	private int offx2, offy2;
	protected int offx, offy;

	protected int width, height;
	private int m_nBufWidth, m_nBufHeight;
	protected Image buf;
	protected Graphics bg;

	public ReddukeBuffer(int width, int height, int preWidth, int preHeight) {
		this.width = width;
		this.height = height;
		// Each side gets a margin, so a 240x320 view with 32-pixel margins uses a 304x384 image.
		buf = Image.createImage(preWidth * 2 + width, preHeight * 2 + height);
		bg = buf.getGraphics();
		m_nBufWidth = buf.getWidth();
		m_nBufHeight = buf.getHeight();
		bg.setColor(0);
		bg.fillRect(0, 0, 2 * preWidth + width, 2 * preHeight + height);
	}

	public final void paint(Graphics g, int x, int y) {
		// The wrap point inside the image where the buffer origin currently falls.
		int tempx = offx % m_nBufWidth;
		int tempy = offy % m_nBufHeight;

		// The first piece runs from the window start to the image end at the target corner; the
		// next three are the parts that wrap round to the right, below and diagonally.
		drawRegion(g, buf, tempx + offx2, tempy + offy2, m_nBufWidth - tempx - offx2, m_nBufHeight - tempy - offy2, 0, x, y,0);	
		drawRegion(g, buf, 0, tempy + offy2, tempx + offx2, m_nBufHeight - tempy - offy2, 0, x + m_nBufWidth - tempx - offx2, y,0);
		drawRegion(g, buf, tempx + offx2, 0, m_nBufWidth - tempx - offx2, tempy + offy2, 0, x, y + m_nBufHeight - tempy - offy2,0);
		drawRegion(g, buf, 0, 0, tempx + offx2, tempy + offy2, 0, x + m_nBufWidth - tempx - offx2, y + m_nBufHeight - tempy - offy2,0);
	}
	private void drawRegion(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor){
		// Pieces of zero size are skipped, and each piece is cut to at most the view size.
		if(width > 0 && height > 0){
			Utils.drawRegion(g, img, x_src, y_src, width > this.width ? this.width:width, height > this.height?this.height:height, transform, x_dest, y_dest, anchor);
		}
	}
	public void scrollTo(int offx, int offy,int ndirect,boolean force) {
		// Converts an absolute target into a delta from the current origin.
		scroll(offx - _offx, offy - _offy, force, ndirect);
	}


	public void scroll(int dx, int dy, boolean force, int ndirect) {
		int h2;
		int w2;
		int unofy;
		int unofx = this._offx + this.offx2;
		// The window's world position is origin plus inner offset, and the delta is clamped to
		// keep it between 0 and the world width minus the view width.
		if (unofx + dx < 0) dx = -offx2 - _offx;
		else if (unofx + dx > nMapWorldW - width) dx = nMapWorldW - width - offx2 - _offx;
		
		if ((unofy = this._offy + this.offy2) + dy < 0) dy = -offy2 - _offy;
		else if (unofy + dy > nMapWorldH - height) dy = nMapWorldH - height - offy2 - _offy;
		w2 = m_nBufWidth - width;
		h2 = m_nBufHeight - height;
		if (dx != 0) {
			int _offx2 = offx2;
			offx2 += dx;
			// A move that stays inside the margin is absorbed by offx2 alone, and dx becomes 0 so
			// nothing is redrawn.
			if (offx2 < 0 || offx2 > w2) {
				// Leaving the margin recentres offx2 at half the margin and moves the origin by
				// the rest: with a margin total of 64, offx2 at 0 and dx of -10, offx2 becomes 32
				// and the origin moves by -42.
				dx = ((_offx2 + dx) - (offx2 = w2 >> 1));
				// If that would push the origin past the world edge, the origin is pinned there
				// and offx2 absorbs the difference.
				if (_offx + dx < 0) {
					offx2 = unofx + dx; dx = -_offx;
				} else if(_offx + dx > nMapWorldW - m_nBufWidth){
					offx2 -= (nMapWorldW - m_nBufWidth - _offx - dx);
					dx = nMapWorldW - m_nBufWidth - _offx;	
				} 					
			} else {
				dx = 0;
			}
		}

		if (dy != 0) {
			int _offy2 = offy2;
			offy2 += dy;
			if (offy2 < 0 || offy2 > h2) {
				dy = ((_offy2 + dy) - (offy2 = h2 >> 1));
				if (_offy + dy < 0) {
					offy2 = unofy + dy; dy = -_offy;
				} else if(_offy + dy > nMapWorldH - m_nBufHeight){
					offy2 -= (nMapWorldH - m_nBufHeight - _offy - dy);
					dy = nMapWorldH - m_nBufHeight - _offy;
				}
			} else {
				dy = 0;
			}
		}

		// Redraws only when the origin moved or force is set.
		if (dx != 0 || dy != 0 || (force)) {
			_offx += dx;
			_offy += dy;
 
			buffer(force, ndirect);
		}
	}
	

	protected void buffer(boolean force, int ndirect) {
		if ((force) || (offx != _offx) || (offy != _offy)) {
			// fw/fh are the drawn origin's phase within a view-sized tile, omw/omh and ow/oh are
			// the new and old wrap points, and ox/oy is the origin's movement.
			int fw = offx % width;
			int fh = offy % height;
			int omw = _offx % m_nBufWidth;
			int omh = _offy % m_nBufHeight;
			int ow = offx % m_nBufWidth;
			int oh = offy % m_nBufHeight;
			int ox = _offx - offx;
			int oy = _offy - offy;
			
			// nDataX tells whether the move stays within the current tile column: a phase of 10,
			// width 240 and a move of 50 give 60, which is inside, so one pass suffices.
			int nDataX = fw + ox % width;
			int nDataY = fh + oy % height;

			// A move that crosses a tile edge is split into two passes at that edge, and only one
			// axis is split, with horizontal crossings checked before vertical ones.
			if (((nDataX < width) && (nDataX >= 0) && (nDataY < height) && (nDataY >= 0)) || (force)) {
				bufferImpl(_offx, _offy, omw, omh, ox, oy, ndirect, force, ow, oh, 0, 0);
			} else {
				int nMoveX = _offx;
				int nMoveY = _offy;
				int n_offx;
				int n_offy;
				if (nDataX >= width) {
					n_offx = offx - fw + width;
					bufferImpl(n_offx, _offy, m_nBufWidth, omh, width - fw, oy, ndirect, force, ow, oh, nDataX - width, 0);
					bufferImpl(_offx, _offy, omw, omh, nDataX - width, oy, ndirect, force, 0, oh, 0, 0);
				} else if (nDataX < 0) {
					n_offx = offx - fw;
					bufferImpl(n_offx, _offy, 0, omh, -fw - 2, oy, ndirect, force, ow, oh, -fw + 2, 0);
					bufferImpl(_offx, _offy, omw, omh, nDataX, oy, ndirect, force, m_nBufWidth, oh, 0, 0);
				} else if (nDataY >= height) {
					n_offy = offy + height - fh;
					bufferImpl(_offx, n_offy, omw, m_nBufHeight, ox, height - fh, ndirect, force, ow, oh, 0, nDataY - height);
					bufferImpl(_offx, _offy, omw, omh, ox, nDataY - height, ndirect, force, ow, 0, 0, 0);
				} else if (nDataY < 0) {
					n_offy = offy - fh;
					bufferImpl(_offx, n_offy, omw, 0, ox, -fh, ndirect, force, ow, oh, 0, -fh + fh - 1);
					bufferImpl(_offx, _offy, omw, omh, ox, nDataY, ndirect, force, ow, m_nBufHeight, 0, 0);
				}
			}
			// Records the drawn origin so the next call measures movement from here.
			offx = _offx;
			offy = _offy;
		}
	}
	/**
	 * Redraws the region for origin n_offx/n_offy split at wrap point tempx/tempy: quadrant A
	 * always, B only when tempx is positive, C only when tempy is positive, and D when both are.
	 */
	private void bufferImpl(int n_offx, int n_offy, int tempx, int tempy,
			int nMoveX, int nMoveY, int ndirect, boolean bforce,
			int nScreenBufX, int nScreenBufY, int nOffxEx, int nOffyEx) {
		drawBuffer(bg, BUFFER_A, n_offx,
				n_offy, m_nBufWidth - tempx, m_nBufHeight - tempy, tempx
						+ nOffxEx, tempy + nOffyEx, ndirect, bforce, nMoveX,
				nMoveY, nScreenBufX, nScreenBufY);

		if (tempx > 0) {
			drawBuffer(bg, BUFFER_B, m_nBufWidth + n_offx - tempx,
					n_offy, tempx, m_nBufHeight - tempy, tempx - m_nBufWidth
							+ nOffxEx, tempy + nOffyEx, ndirect, bforce,
					nMoveX, nMoveY, nScreenBufX, nScreenBufY);
		}

		if (tempy > 0) {
			drawBuffer(bg, BUFFER_C, n_offx,
					m_nBufHeight + n_offy - tempy, m_nBufWidth - tempx, tempy,
					tempx + nOffxEx, tempy - m_nBufHeight + nOffyEx, ndirect,
					bforce, nMoveX, nMoveY, nScreenBufX, nScreenBufY);
		}

		if (tempx > 0 && tempy > 0) {
			drawBuffer(bg, BUFFER_D, m_nBufWidth + n_offx
					- tempx, m_nBufHeight + n_offy - tempy, tempx, tempy,
					tempx - m_nBufWidth + nOffxEx, tempy - m_nBufHeight
							+ nOffyEx, ndirect, bforce, nMoveX, nMoveY,
					nScreenBufX, nScreenBufY);
		}

	}
	/**
	 * Subclasses paint one quadrant into g, which is the buffer's own graphics, and also receive
	 * the move amounts and the old wrap point.
	 */
	protected abstract void drawBuffer(Graphics g, int bufferIndex, int bufOffX, int bufOffY, int regionW, int regionH, int srcX, int srcY, int ndirect, boolean bforce, int nMoveX, int nMoveY, int nScreenBufX, int nScreenBufY);
	
}
