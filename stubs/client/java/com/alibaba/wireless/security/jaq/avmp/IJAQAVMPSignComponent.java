// Stand-in for the security-guard SDK's signer interface (no registry serves the SDK).
package com.alibaba.wireless.security.jaq.avmp;

public interface IJAQAVMPSignComponent {
    byte[] avmpSign(int signType, byte[] input);
}
