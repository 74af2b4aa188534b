/*
 * Hands 88 pairs to put on whatever go.Hl() returns, all in the static method Hk. Each pair is a
 * class object key and a newly built instance of a short-named class. Most keys are nested or
 * top-level types under the webview jshandler and tachikoma packages; a few are imported model
 * types. The class keeps no fields of its own, so running Hk is the only thing it does.
 */
package com.kwad.sdk.core.b.a;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.mobileid.UaidInfo;
import com.kwad.sdk.resourceCache.model.WarmUpReportMessage;

/**
 * Final, and its only declared member is static, so nothing here depends on creating an instance
 * of db.
 */
public final class db {

  /**
   * The annotation records go as the invoker class and registerHolder as the method id. Hk takes
   * no arguments and returns nothing, so its only effect is the put calls below.
   */
  @InvokeBy(
      invokerClass = go.class,
      methodId = "registerHolder"
  )
  public static void Hk() {
    // Each line calls go.Hl() again rather than keeping it in a local, and builds its value with
    // new at that moment. The shown code does not create the instances ahead of time, and the put
    // calls run in source order from here to the end.
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.z.class, new mc());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.w.class, new lr());
    go.Hl().put(com.kwad.components.core.webview.jshandler.m.a_2.class, new fx());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.i.class, new el());
    go.Hl().put(com.kwad.components.core.webview.jshandler.bg.a_2.class, new fm());
    go.Hl().put(com.kwad.sdk.a.a.a.a_2.class, new fz());
    go.Hl().put(com.kwad.components.core.page.b.a_2.class, new gt());
    go.Hl().put(com.kwad.sdk.j.a_2.a_3.class, new jn());
    // The key here is a class nested inside WebCardVideoPositionHandler.VideoPosition. The
    // enclosing VideoPosition class is a separate key, paired further down with an instance of a
    // different class (mb).
    go.Hl().put(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel.class, new gq());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.d.class, new br());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ak.a_2.class, new fo());
    go.Hl().put(com.kwad.components.core.o.c.b.class, new hz());
    go.Hl().put(com.kwad.components.core.webview.jshandler.l.a_2.class, new ff());
    go.Hl().put(com.kwad.components.core.webview.jshandler.bi.a_2.class, new gn());
    // A nested type of WebCardRegisterLiveShopListener is used as a key directly, through the
    // import, instead of a fully qualified name.
    go.Hl().put(WebCardRegisterLiveShopListener.AdLiveItemShopInfo.class, new ab());
    go.Hl().put(com.kwad.components.core.webview.jshandler.bf.a_2.class, new ld());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ag.a_2.class, new ir());
    go.Hl().put(com.kwad.components.core.webview.jshandler.an.a_2.class, new de_2());
    go.Hl().put(com.kwad.components.core.webview.jshandler.m.b.class, new fy());
    go.Hl().put(com.kwad.components.core.video.a.d.b.class, new lx());
    go.Hl().put(com.kwad.components.core.webview.jshandler.i.a_2.class, new fc());
    go.Hl().put(com.kwad.components.core.webview.jshandler.j.a_2.class, new fd());
    go.Hl().put(com.kwad.components.core.webview.jshandler.a.f.a_2.class, new ck());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ah.a_2.class, new is());
    go.Hl().put(com.kwad.components.core.webview.jshandler.as.a_2.class, new ii());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ba.a_2.class, new gw());
    go.Hl().put(com.kwad.components.core.video.a.d.a_2.class, new lw());
    go.Hl().put(com.kwad.components.core.webview.jshandler.au.b.class, new bk());
    go.Hl().put(com.kwad.components.core.l.a_2.class, new u());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ao.b.class, new fi());
    // Both the item type and its enclosing list type from WebCardRegisterLiveMessageListener are
    // registered, each with its own instance. The item type uses ad and the list type, further
    // down, uses ac.
    go.Hl().put(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo.class, new ad());
    go.Hl().put(WebCardVideoPositionHandler.VideoPosition.class, new mb());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.b.x.a_2.class, new bn());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.b.u.b.class, new kk());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.f.class, new cl());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.k.class, new gl());
    go.Hl().put(com.kwad.components.core.webview.jshandler.a_2.a_3.class, new al());
    go.Hl().put(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.class, new ac());
    go.Hl().put(com.kwad.components.core.webview.jshandler.f.a_2.class, new ez());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ap.a_2.class, new gj());
    go.Hl().put(com.kwad.components.core.video.a.e.class, new mf());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.p.class, new ig());
    go.Hl().put(com.kwad.components.core.webview.jshandler.h.a_2.class, new fb());
    go.Hl().put(com.kwad.components.core.webview.jshandler.at.a_2.class, new bg());
    // KGeoInfo is one of the imported top-level model types used as a key, alongside UaidInfo and
    // WarmUpReportMessage further down.
    go.Hl().put(KGeoInfo.class, new gp());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ay.a_2.class, new mg());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.b.h.b.class, new iq());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.c.class, new bp());
    go.Hl().put(com.kwad.components.core.o.c.d.class, new lq());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.t.class, new jv());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.r.class, new js());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.j.class, new fg());
    go.Hl().put(com.kwad.components.core.webview.a.b.class, new ia());
    go.Hl().put(com.kwad.components.core.webview.jshandler.y.a_2.class, new w());
    go.Hl().put(com.kwad.components.core.webview.jshandler.u.a_2.class, new ku());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.s.class, new ju());
    go.Hl().put(com.kwad.components.core.webview.jshandler.g.a_2.class, new fa());
    go.Hl().put(com.kwad.components.core.webview.jshandler.ap.b.class, new gk());
    go.Hl().put(com.kwad.components.core.webview.jshandler.au.a_2.class, new bj());
    go.Hl().put(com.kwad.sdk.j.a_2.b.class, new jo());
    go.Hl().put(com.kwad.components.core.webview.jshandler.a_2.c.class, new hs());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.g.class, new co());
    go.Hl().put(com.kwad.components.core.webview.a.c.class, new ic());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.n.class, new hj());
    go.Hl().put(com.kwad.components.core.webview.jshandler.a.e.a_2.class, new jp());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.y.class, new ly());
    go.Hl().put(com.kwad.components.core.webview.jshandler.av.a_2.class, new bs());
    // UaidInfo comes from the mobileid package, outside the components tree that supplies most
    // other keys.
    go.Hl().put(UaidInfo.class, new ln());
    go.Hl().put(com.kwad.components.core.webview.jshandler.be.a_2.class, new md());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.m.class, new gu());
    go.Hl().put(com.kwad.components.core.webview.jshandler.v.b.class, new kq());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.a_2.class, new o());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.e.class, new cd());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.b.class, new bl());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.u.class, new jw());
    go.Hl().put(com.kwad.components.core.webview.jshandler.j.b.class, new fe());
    go.Hl().put(com.kwad.components.core.webview.jshandler.q.a_2.class, new hh());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.v.class, new kj());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.h.class, new dj());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.q.class, new io());
    go.Hl().put(com.kwad.components.core.webview.jshandler.aj.a_2.class, new ls());
    go.Hl().put(com.kwad.components.core.webview.a.a_2.a_3.class, new dq());
    // WarmUpReportMessage comes from the resourceCache model package. Its instance class is
    // spelled me_2 here, as it stands.
    go.Hl().put(WarmUpReportMessage.class, new me_2());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.x.class, new lu());
    go.Hl().put(com.kwad.components.core.webview.jshandler.e.b.class, new fr());
    go.Hl().put(com.kwad.components.core.webview.a.a_2.b.class, new dt());
    go.Hl().put(com.kwad.components.core.webview.tachikoma.c.o.class, new ib());
    // The last of the 88 registrations; Hk returns once this put completes.
    go.Hl().put(com.kwad.components.core.webview.jshandler.a.a_2.a_3.class, new cf());
  }
}
