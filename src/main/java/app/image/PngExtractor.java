/*
 * Adapts one e0_2 instance to the m_2 interface, forwarding b, d, g and h to it unchanged. The
 * instance is built with a signature value, the number 2 and the image/png MIME type.
 */
package app.image;

import com.google.common.collect.p0_2;
import com.google.common.collect.w_2;

import java.io.IOException;
import java.util.List;

import o2.b0_2;
import o2.e0_2;
import o2.m_2;
import o2.n;
import o2.o_2;

public final class PngExtractor implements m_2 {
    // 0x8950: the first two bytes of the PNG file signature
    public final e0_2 delegate = new e0_2(35152, 2, "image/png");

    @Override // o2.m_2
    public final void b(long position, long timeUs) {
        this.delegate.b(position, timeUs);
    }

    @Override // o2.m_2
    public final m_2 c() {
        // Returns this wrapper itself, not the delegate.
        return this;
    }

    @Override // o2.m_2
    public final int d(n input, b0_2 seekPositionHolder) throws IOException {
        return this.delegate.d(input, seekPositionHolder);
    }

    @Override // o2.m_2
    public final void g(o_2 output) {
        this.delegate.g(output);
    }

    @Override // o2.m_2
    public final List i() {
        w_2.b_2 ignored = w_2.b;
        // Reads the static w_2.b and discards it, then returns the shared p0_2.e.
        return p0_2.e;
    }

    @Override // o2.m_2
    public final boolean h(n input) throws IOException {
        return this.delegate.h(input);
    }

    /**
     * Does nothing and is not forwarded to the delegate.
     */
    @Override // o2.m_2
    public final void release() {
    }
}
