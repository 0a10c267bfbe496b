package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.heytap.nearx.tangramconfig.observable.Observable

/** The cloud config services of an app id's tracking product: each gives its config's entities as they arrive. */
interface IAppConfigService {
    val data: Observable<AppConfigEntity>?
}

interface IAppConfigFlexibleService {
    val data: Observable<AppConfigFlexibleEntity>?
}

interface IEventRuleService {
    val data: Observable<List<EventRuleEntity>>?
}

interface IEventBlackEntityService {
    val data: Observable<List<EventBlackEntity>>?
}

interface IGlobalConfigService {
    val data: Observable<List<GlobalConfigEntity>>?
}
