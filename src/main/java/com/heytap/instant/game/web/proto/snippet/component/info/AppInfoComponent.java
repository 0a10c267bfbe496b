package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.Component;

/**
 * The app information block: developer, version, privacy link and permissions.
 */
public class AppInfoComponent extends Component {

    public AppInfoComponent() {
    }

    @Override
    public AppInfoCompProps getProps() {
        return (AppInfoCompProps) this.props;
    }
}
