// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim), written for this project. It reaches no
// server and holds only the members the app's code calls: the app only names this type.
package com.alibaba.mobileim.lib.model.contact;

public class Contact {
}
